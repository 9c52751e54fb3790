/*
 * Keeps the per-type vehicle groups, each with a declared count and entered Vehicle details, plus
 * their summed total, for the fleet owner's vehicle details step. Repository calls pass straight
 * through and return its LiveData. setVehicleTypes seeds empty groups, and addVehicle and
 * updateVehicle edit the loaded list in place. All of these finish in setVehicles, which merges by
 * type, republishes vehicles and recomputes totalVehicleCount.
 */
package com.ralsazo.driverapp.fragments.registration.vehichle.details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.models.VehicleType
import com.ralsazo.driverapp.models.VehicleTypeNames
import com.ralsazo.driverapp.repository.Repository

class OwnedVehichleDetailsViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = Repository(getApplication())   // For communicating with repository pattern
    var comeFrom: String="FleetOwnerRegistrationScreen"
    var isFirstTime=true

    var vehicles = MutableLiveData<ArrayList<VehicleType>>()
    var totalVehicleCount= MutableLiveData(0)

    /**
     * Finds the group matching the vehicle's type and appends to it, or adds a new group with
     * count 1. When vehicles is null, a new list is started here.
     */
    fun addVehicle(vehicle: Vehicle) {
        val vehicleCountList: ArrayList<VehicleType> = vehicles.value ?: ArrayList();
        var vehicleTypeFound=false;
        for (vehicleCount in vehicleCountList){
            if(vehicleCount.vehicleType == vehicle.vehicleType){
                vehicleTypeFound=true;
                vehicleCount.vehicle.add(vehicle);
                // Raises the count to the number of entered vehicles but never lowers it; a
                // declared 4 with 2 entries stays 4 after a third is added.
                if(vehicleCount.count<vehicleCount.vehicle.size)
                    vehicleCount.count=vehicleCount.vehicle.size
                break;
            }
        }
        if(!vehicleTypeFound){
            val newVehicleCount= VehicleType()
            newVehicleCount.vehicleType=vehicle.vehicleType
            newVehicleCount.count=1;
            newVehicleCount.vehicle.add(vehicle);
            vehicleCountList.add(newVehicleCount)
        }
        setVehicles(vehicleCountList);
    }

    /**
     * Totals the declared counts, so groups of 1 and 2 with no entered vehicles still give 3.
     */
    fun countVehicles(vehiclesList: ArrayList<VehicleType>) {
        var totalVehicleCount=0;
        for (temp in vehiclesList){
            totalVehicleCount+=temp.count;
        }
        this.totalVehicleCount.value=totalVehicleCount;
    }

    fun requestGetVehicleDetails(driverDetails: JsonObject):MutableLiveData<JsonObject>{
        return repository.requestGetVehicleDetails(driverDetails)
    }

    fun requestGetVehicleTypesList():MutableLiveData<JsonObject>{
        return repository.requestGetVehicleTypeList()
    }

    fun requestSaveVehicleCountDetails(driverDetails: JsonObject):MutableLiveData<JsonObject>{
        return repository.requestSaveVehicleCountDetails(driverDetails)
    }

    fun setVehicleTypes(vehicleType: ArrayList<VehicleTypeNames>) {
        val vehicleCounts= ArrayList<VehicleType>()
        for (vehicleTypeNames in vehicleType){
            val vehicleCount= VehicleType()
            vehicleCount.vehicleType=vehicleTypeNames.vehicleType
            vehicleCount.count = 0
            vehicleCounts.add(vehicleCount)
        }
        // Only applied while vehicles has no value, so a later type fetch cannot overwrite loaded
        // data.
        if(vehicles.value==null)
            setVehicles(vehicleCounts)
    }

    fun updateVehicle(vehicle: Vehicle) {
        val vehicleList: ArrayList<VehicleType>?= vehicles.value
        if (vehicleList != null) {
            for(vehicles in vehicleList){
                // Matches on the incoming vehicle's type first, then on vehicleId, and updates
                // that entry in place.
                if(vehicles.vehicleType == vehicle.vehicleType) {
                    for(vehicleLocal in vehicles.vehicle){
                        if(vehicleLocal.vehicleId==vehicle.vehicleId){
                            vehicleLocal.vehicleCapacity=vehicle.vehicleCapacity
                            vehicleLocal.vehicleNumber=vehicle.vehicleNumber
                            vehicleLocal.vehicleType=vehicle.vehicleType
                            vehicleLocal.rcImage=vehicle.rcImage
                            break
                        }
                    }
                }
            }
            setVehicles(vehicleList)
        }
    }

    fun setVehicles(vehiclesList: ArrayList<VehicleType>) {
        // The merge runs only for a different list. addVehicle and updateVehicle pass
        // vehicles.value itself, so they take the plain assignment instead, which also republishes
        // it.
        if(vehicles.value!=null && vehicles.value!==vehiclesList){
            for(temp in vehiclesList){
                for(vehicleCount in vehicles.value!!){
                    if(vehicleCount.vehicleType == temp.vehicleType){
                        try {
                            vehicleCount.count = temp.count
                            vehicleCount.countId = temp.countId
                            vehicleCount.vehicle.clear()
                            // Because the same list never reaches this branch, temp.vehicle and
                            // vehicleCount.vehicle are different lists when it runs.
                            vehicleCount.vehicle.addAll(temp.vehicle)
                        }catch (_:Exception){
                        }
                    }
                }
            }
            // Reassigning the same list makes observers see the merged counts and vehicles.
            vehicles.value=vehicles.value
        }else
            vehicles.value=vehiclesList
        countVehicles(vehicles.value!!);
    }
}
