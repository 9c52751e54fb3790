package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * One interest in a load (serviceDTO.list[] of uberization/getInterestList), as the add-driver and
 * remove-interest dialogs take it: the interest's id and the driver assigned to the load.
 */
class InterstedLoadModel : Serializable {
    var loadIntId: Int = 0
    var actualDriverName: String? = null
    var actualDriverMobNo: String? = null

    override fun toString(): String {
        return "InterstedLoadModel(loadIntId=$loadIntId, actualDriverName=$actualDriverName, actualDriverMobNo=$actualDriverMobNo)"
    }
}
