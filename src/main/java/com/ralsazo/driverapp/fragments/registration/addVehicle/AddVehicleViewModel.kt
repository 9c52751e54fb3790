/*
 * Holds the state of the add-vehicle registration screen and passes vehicle uploads and
 * vehicle-type requests to the repository, whose returned live data carries each JSON response.
 * Vehicles that were added or edited are published through separate live data fields for
 * observers.
 */
package com.ralsazo.driverapp.fragments.registration.addVehicle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.repository.Repository

class AddVehicleViewModel(var app: Application) : AndroidViewModel(app) {

    var addedOwnedVehicles: MutableLiveData<Vehicle> = MutableLiveData()
    var addedAssociatedVehicles: MutableLiveData<Vehicle> = MutableLiveData()

    var operationType: String = "Add"

    private val repository: Repository = Repository(getApplication())

    /**
     * These lateinit fields throw if they are read before a caller assigns them.
     */
    lateinit var comeFrom: String
    lateinit var vehicleType: String
    lateinit var associationType: String
    lateinit var vehicle: Vehicle

    var updatedVehihcle: MutableLiveData<Vehicle> = MutableLiveData()

    var currentProfilePhotoPath: String = ""

    fun addVehicleDetails(
        vehicleDetails: JsonObject,
        rcImagePath: String
    ): MutableLiveData<JsonObject> {
        // The RC image path is sent along with the JSON details, and the caller observes the
        // returned live data for the result.
        return repository.addVehicleDetails(vehicleDetails, rcImagePath)
    }

    fun requestGetVehicleTypesList(): MutableLiveData<JsonObject> {
        return repository.requestGetVehicleTypeList()
    }

    // Publishes the vehicle to the live data matching its ownership type
    fun setAddedVehicles(vehicles: Vehicle) {
        // A vehicle whose ownership type matches neither string is not published anywhere.
        if (vehicles.ownershipType.equals("Associated Vehicle")) {
            this.addedAssociatedVehicles.value = vehicles
        } else if (vehicles.ownershipType.equals("Owned Vehicle")) {
            this.addedOwnedVehicles.value = vehicles
        }
    }

    fun updateVehicle(vehicles: Vehicle) {
        // As with every setValue call here, this must run on the main thread.
        updatedVehihcle.value = vehicles
    }


}
