package com.ralsazo.driverapp.interfaces

/**
 * A tap on a row of a list: the row's item and its position.
 */
interface OnItemClickListoner {
    fun onItemClick(item: Any, pos: Int)
}
