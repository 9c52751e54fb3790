package com.ralsazo.driverapp.interfaces

/**
 * A screen that can be asked to refresh itself: LoadListingActivity refetches the external
 * user's profile in onCallBack.
 */
interface CustomCallBackListener {
    fun onCallBack()
}
