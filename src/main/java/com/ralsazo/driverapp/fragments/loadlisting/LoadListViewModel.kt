package com.ralsazo.driverapp.fragments.loadlisting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.Plant
import com.ralsazo.driverapp.models.State
import com.ralsazo.driverapp.models.Zone
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.Utils

/**
 * The load listing screens' view model: the load market's calls, and the zones, states and plants
 * of a search with what the user picked of them. The search screens and their bottom sheets share
 * it through the activity, so a pick made in a sheet reaches the screen that opened it.
 */
class LoadListViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    private val allZones = MutableLiveData<ArrayList<Zone>>()
    val selectedZoneList = MutableLiveData<ArrayList<Zone>>()
    private val selectedZoneNames = MutableLiveData<String>()

    /** The states of the picked zones; the state sheet lists them. */
    val stateListForZones = MutableLiveData<ArrayList<State>>()
    val stateList: LiveData<ArrayList<State>> = stateListForZones
    val selectedStateList = MutableLiveData<ArrayList<State>>()
    private val selectedStatesNames = MutableLiveData<String>()

    /** The plants of the picked states; the plant sheet lists them. */
    val plantList = MutableLiveData<ArrayList<Plant>>()
    private val selectedPlantList = MutableLiveData<ArrayList<Plant?>?>()
    private val selectedPlantNames = MutableLiveData<String>()

    /** A request with only [fields] in its serviceDTO besides the driver's encrypted mobile. */
    private fun request(vararg fields: Pair<String, String>): JsonObject {
        val req = Utils.getReqJsonObje(getApplication())
        val dto = req.getAsJsonObject("serviceDTO")
        for ((key, value) in fields) dto.addProperty(key, value)
        return req
    }

    fun getZoneListFromServer(): LiveData<JsonObject> = repository.getZoneListFromServer()

    /** The states of the zones given by their codes, "1,2". */
    fun getNearByStateListFromServer(zoneCodes: String): LiveData<JsonObject> =
        repository.getStateListForZoneFromServer(request("zone" to zoneCodes))

    /** The state of this name and the states next to it. */
    fun getNearByStateFromCurrentLocationListFromServer(stateName: String): LiveData<JsonObject> =
        repository.getStateListForCurrentLocationFromServer(request("stateName" to stateName))

    /** The plants of the states given by their ids, "MH,GJ". */
    fun getPlantListFromServerForState(stateCodes: String): LiveData<JsonObject> =
        repository.getPlantsListForStateFromServer(request("state" to stateCodes))

    fun requestGetLoadList(req: JsonObject): LiveData<JsonObject> = repository.requestGetLoadList(req)

    fun requestGetNearByLoadList(req: JsonObject): LiveData<JsonObject> = repository.requestGetNearByLoadList(req)

    /** The loads this user has shown interest in. */
    fun requestGetInterstedLoadList(): LiveData<JsonObject> =
        repository.requestGetInterstedLoadList(Utils.getReqJsonObje(getApplication()))

    fun saveInterestInServer(req: JsonObject): LiveData<JsonObject> = repository.saveInterestInServer(req)

    /** Assigns the driver who will drive the load of this interest. */
    fun addDriverDetails(loadIntId: String, mobileNo: String, driverName: String): LiveData<JsonObject> =
        repository.addDriverForLoad(
            request(
                "loadIntId" to loadIntId,
                "actualDriverMobNo" to EncryptHelper.encrypt(mobileNo),
                "actualDriverName" to driverName
            )
        )

    fun removeLoadFromInterstedList(loadIntId: Int): LiveData<JsonObject> =
        repository.requestToremoveLoadFromInterstedList(request("loadIntId" to loadIntId.toString()))

    fun getTransPorterContactDetailsList(req: JsonObject): LiveData<JsonObject> =
        repository.requestgetTransPorterDetailsList(req)

    fun setAllZoneFromServer(zones: List<Zone>) {
        allZones.value = ArrayList(zones)
    }

    fun getZoneList(): LiveData<ArrayList<Zone>> = allZones

    fun setSlectedZones(zones: ArrayList<Zone>) {
        selectedZoneList.value = zones
    }

    fun setSlectedZonesNames(names: String) {
        selectedZoneNames.value = names
    }

    fun getSelectedZoneNames(): LiveData<String> = selectedZoneNames

    fun setAllStatesForZones(states: List<State>) {
        stateListForZones.value = ArrayList(states)
    }

    fun setSlectedStates(states: ArrayList<State>) {
        selectedStateList.value = states
    }

    fun setSlectedStatesNames(names: String) {
        selectedStatesNames.value = names
    }

    fun getSelectedStatesNames(): LiveData<String> = selectedStatesNames

    fun setAllPlantsForState(plants: List<Plant>) {
        plantList.value = ArrayList(plants)
    }

    fun setSlectedPlants(plants: ArrayList<Plant?>) {
        selectedPlantList.value = plants
    }

    fun setSlectedPlantsNames(names: String) {
        selectedPlantNames.value = names
    }

    fun getSelectedPlantList(): LiveData<ArrayList<Plant?>?> = selectedPlantList

    fun getSelectedPlantNames(): LiveData<String> = selectedPlantNames
}
