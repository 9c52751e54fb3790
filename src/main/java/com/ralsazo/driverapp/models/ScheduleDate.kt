package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * When a load is to be picked up, as the backend sends a LoadModel's scheduleDate: the day
 * (Constant.LOAD_DATE_FORMAT) and the slot (Morning, Afternoon or Night).
 */
class ScheduleDate : Serializable {
    var date: String? = null
    var slot: String? = null

    override fun toString(): String {
        return "$date $slot"
    }
}
