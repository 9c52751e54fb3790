package com.ralsazo.driverapp.models

/**
 * A plant (a load's source) of serviceDTO.list[] (uberization/getPlant); isSelected marks it in the
 * multi-select sheet.
 */
class Plant {
    var plantId: String? = null
    var plantName: String? = null
    var isSelected: Boolean = false
}
