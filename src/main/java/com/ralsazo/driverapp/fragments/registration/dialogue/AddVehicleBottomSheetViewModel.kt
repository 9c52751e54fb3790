package com.ralsazo.driverapp.fragments.registration.dialogue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsazo.driverapp.models.Vehicle

/**
 * Shared through the activity between AddVehicleBottomSheet and the screen that opens it: the
 * type and association the sheet adds a vehicle of, and the vehicle it adds.
 */
class AddVehicleBottomSheetViewModel : ViewModel() {
    var vehicleType: String = ""
    var associationType: String = ""

    private val added = MutableLiveData<Vehicle>()
    val vehicle: LiveData<Vehicle> = added

    fun setVehicle(vehicle: Vehicle) {
        added.value = vehicle
    }
}
