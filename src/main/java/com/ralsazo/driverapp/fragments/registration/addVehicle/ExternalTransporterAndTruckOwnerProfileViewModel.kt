/*
 * Keeps the owner's vehicles grouped by vehicle type and keeps a total vehicle count alongside
 * them. Additions and full replacements go through setVehicles, which publishes the list and then
 * sums each group's count into the total. addVehicle appends to a matching group or opens a new
 * one, while updateVehicle edits a stored vehicle in place and republishes the list. Vehicle
 * details from the server are requested through the repository.
 */
package com.ralsazo.driverapp.fragments.registration.addVehicle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.models.VehicleType
import com.ralsazo.driverapp.repository.Repository

class ExternalTransporterAndTruckOwnerProfileViewModel(app: Application) :
    AndroidViewModel(app) {

    private val repository: Repository = Repository(getApplication())

    var vehicles: MutableLiveData<ArrayList<VehicleType>> = MutableLiveData()
    var totalVehicleCount: MutableLiveData<String> = MutableLiveData()

    var ownerShipType = "Owned Vehicle"

    // Adds the vehicle to its type group, creating the group when none exists yet
    fun addVehicle(vehicle: Vehicle) {
        // This works on the current list object itself, so groups are changed in place; when no
        // list exists yet, it starts empty.
        val vehiclesListTemp: ArrayList<VehicleType> = vehicles.value ?: ArrayList()

        var isMatchFound = false
        for (vehicleType in vehiclesListTemp) {
            if (vehicleType.vehicleType.equals(vehicle.vehicleType)) {
                vehicleType.vehicle.add(vehicle)
                // The count is only raised, never lowered: a group with count 5 and two vehicles
                // still reports 5 after a third is added, while a group with count 2 and two
                // vehicles becomes 3.
                if (vehicleType.count < vehicleType.vehicle.size) {
                    vehicleType.count = vehicleType.vehicle.size
                }
                isMatchFound = true
                break
            }
        }

        // A new group starts at count 1 and holds only this vehicle.
        if (!isMatchFound) {
            val newVehicleType = VehicleType()
            newVehicleType.vehicleType = vehicle.vehicleType
            newVehicleType.count = 1
            newVehicleType.vehicle.add(vehicle)
            vehiclesListTemp.add(newVehicleType)
        }

        setVehicles(vehiclesListTemp)
    }

    fun countVehicles() {
        var count = 0
        vehicles.value?.forEach {
            count += it.count
        }
        // The total is published as text; for example, groups counting 2 and 3 give "5".
        totalVehicleCount.value = count.toString()
    }

    fun requestGetVehicleDetails(driverDetails: JsonObject): MutableLiveData<JsonObject> {
        return repository.requestGetVehicleDetails(driverDetails)
    }

    fun setVehicles(vehiclesList: ArrayList<VehicleType>) {
        this.vehicles.value = vehiclesList
        // This must come after the assignment, because countVehicles reads vehicles.value.
        countVehicles()
    }

    // Copies the edited fields onto the stored vehicle with the same id
    fun updateVehicle(vehicle: Vehicle) {
        val vehiclesListTemp = vehicles.value ?: return
        for (vehicleType in vehiclesListTemp) {
            // Matching uses the incoming vehicle's type, so the vehicle is only found in the group
            // named by that type.
            if (vehicleType.vehicleType.equals(vehicle.vehicleType)) {
                for (existingVehicle in vehicleType.vehicle) {
                    if (existingVehicle.vehicleId == vehicle.vehicleId) {
                        existingVehicle.vehicleCapacity = vehicle.vehicleCapacity
                        existingVehicle.vehicleNumber = vehicle.vehicleNumber
                        existingVehicle.vehicleType = vehicle.vehicleType
                        existingVehicle.rcImage = vehicle.rcImage
                        break
                    }
                }
            }
        }
        // Reassigning the same list notifies observers of the in-place edits, and the total is not
        // recomputed here.
        vehicles.value = vehiclesListTemp
    }

}
