package com.ralsazo.driverapp.models

/**
 * A non-cement sector a fleet owner or transporter works in (MockData.getSectors); id 5 is
 * "Others", whose name the user types. The multi-select adapter keeps the pick on the object.
 */
class Sector {
    var sectorId: Int = 0
    var sectorName: String = ""
    private var selected: Boolean = false

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
