package com.ralsazo.driverapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Which bottom tab of LoadListingActivity is current: 1 the load tab, 2 the profile tab.
 */
class ExternalUserProfileViewModel : ViewModel() {

    /**
     * Starts at 1, so LoadListingActivity, observing it, runs the load tab's flow once when it
     * starts: the availability dialog for a driver, the listing by location for an owner or
     * transporter.
     */
    private val flag = MutableLiveData(1)
    val currentFlag: LiveData<Int> = flag

    fun setCurrentFlag(step: Int) {
        flag.value = step
    }
}
