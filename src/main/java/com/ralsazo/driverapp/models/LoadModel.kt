/*
 * Holds one load's details as a Serializable bean, so a whole record can be put into a Bundle or
 * Intent extra. Callers can read most fields but cannot assign them, because their setters are
 * private. loadId, the interest flag, the actual driver fields and the local schedule slot are
 * writable from outside.
 */
package com.ralsazo.driverapp.models

import java.io.Serializable

class LoadModel : Serializable {
    /**
     * Defaults to 0 until a caller assigns it.
     */
    var loadId: Int = 0
    var cofId: String? = null
        private set
    var sapId: String? = null
        private set
    /**
     * When a LoadModel is serialized with a non-null scheduleDate, that ScheduleDate is serialized
     * too, so it must also be Serializable or writing fails with NotSerializableException.
     */
    var scheduleDate: ScheduleDate? = null
        private set
    var zone: String? = null
        private set
    var state: String? = null
        private set
    var source: String? = null
        private set
    var destination: String? = null
        private set
    var zoneDesc: String? = null
        private set
    var stateDesc: String? = null
        private set
    var sourceDesc: String? = null
        private set
    var destinationDesc: String? = null
        private set
    var quantity: String? = null
        private set
    var vehicleType: String? = null
        private set
    var regionCode: String? = null
        private set
    var regionDesc: String? = null
        private set
    var depotCode: String? = null
        private set
    var depotDesc: String? = null
        private set
    var vehicleTypeDesc: String? = null
        private set
    var loadStatus: String? = null
        private set
    var sourceLatLong: String? = null
        private set
    var priority: String? = null
        private set
    /**
     * Defaults to false and, unlike most fields here, callers can change it.
     */
    var isIntersted: Boolean = false
    var actualDriverName: String? = null
    var actualDriverMobNo: String? = null
    var scheduleSlotLocal: String? = null

    /**
     * Builds a one-line dump of the fields for logging; scheduleSlotLocal is not included.
     */
    override fun toString(): String {
        return "LoadModel(loadId=$loadId, cofId=$cofId, sapId=$sapId, scheduleDate=$scheduleDate, zone=$zone, state=$state, source=$source, destination=$destination, zoneDesc=$zoneDesc, stateDesc=$stateDesc, sourceDesc=$sourceDesc, destinationDesc=$destinationDesc, quantity=$quantity, vehicleType=$vehicleType, regionCode=$regionCode, regionDesc=$regionDesc, depotCode=$depotCode, depotDesc=$depotDesc, vehicleTypeDesc=$vehicleTypeDesc, loadStatus=$loadStatus, sourceLatLong=$sourceLatLong, priority=$priority, isIntersted=$isIntersted, actualDriverName=$actualDriverName, actualDriverMobNo=$actualDriverMobNo)"
    }
}
