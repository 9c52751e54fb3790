package com.ralsazo.driverapp.fragments.registration.vehichle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared through the activity by the vehicle tabs: which tab shows (0 owned, 1 associated), and
 * which of the two a transporter has submitted while registering; when both are, registration is
 * over.
 */
class AssociationViewModel : ViewModel() {
    private val tab = MutableLiveData<Int>()
    val currentTab: LiveData<Int> = tab

    var ownedVehicleDetailsAdded = false
    private var associatedVehicleDetailsAdded = false
    val isAssociatedVehicleDetailsAdded: Boolean get() = associatedVehicleDetailsAdded

    fun changeTab(position: Int) {
        tab.value = position
    }

    fun isOwnedVehicleDetailsAdded(): Boolean = ownedVehicleDetailsAdded

    fun setAssociatedVehicleDetailsAdded(added: Boolean) {
        associatedVehicleDetailsAdded = added
    }
}
