package com.ralsazo.driverapp.interfaces

/**
 * The screen listing the interested loads hears back from the dialogs that change one of them:
 * a driver assigned to the load (or refused), an interest removed.
 */
interface LoadActionListener {
    fun addDriverSuccessFail(isSuccess: Boolean)
    fun loadInterstedRemoved(message: String, pos: Int)
}
