package com.ralsazo.driverapp.models

/**
 * A zone of serviceDTO.list[] (uberization/getZone). intZoneCode is the code the state request
 * takes; isSelected marks it in the multi-select sheet.
 */
class Zone {
    var zoneId: String? = null
    var zoneName: String? = null
    var intZoneCode: String? = null
    var isSelected: Boolean = false
}
