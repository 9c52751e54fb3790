package com.ralsazo.driverapp.interfaces

/**
 * The delete tap on a photo of a check-out slip list (DocumentImageAdapter): the list's type, the
 * photo's path and its position.
 */
interface OnDeleteClickListoner {
    fun onDelItemClick(type: Int, item: String, pos: Int)
}
