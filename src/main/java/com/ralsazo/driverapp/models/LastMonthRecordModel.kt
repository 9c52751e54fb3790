package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * Kms covered on one day of a month (lastMonthTrackRecord[] / currentMonthTrackRecord[]).
 * Serializable, as the list goes to the month summary screen in its arguments.
 */
class LastMonthRecordModel : Serializable {
    var date: String? = null
    var milesCovered: String? = null
}
