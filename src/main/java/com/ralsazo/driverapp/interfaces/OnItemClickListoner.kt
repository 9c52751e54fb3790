package com.ralsazo.driverapp.interfaces

/**
 * A tapped list row: the row's item and its position (POIListAdapter hands a POI category to
 * PoiDialogFragment, which passes it on to MapActivity).
 */
interface OnItemClickListoner {
    fun onItemClick(item: Any, pos: Int)
}
