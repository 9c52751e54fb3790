/*
 * Holds the state for a bottom-sheet picker whose option data sits in the companion: a "NoSpinner"
 * marker, two default ownership entries, vehicle type labels and a list of years. Choices are
 * published through LiveData. setSelected pushes the picked VehicleTypeNames, setVehicleTypes
 * publishes a list, and setSelectedYear keeps the year both as a plain Int and in selectedYear.
 * requestGetVehicleTypesList passes the Repository's LiveData of raw JSON straight through.
 */
package com.ralsazo.driverapp.fragments.registration.dialogue

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.VehicleTypeNames
import com.ralsazo.driverapp.repository.Repository
import java.util.Calendar

class BottomSpinnerDialogueViewModel (var app: Application) :
    AndroidViewModel(app) {
    /**
     * getApplication() is usable this early because AndroidViewModel already received app through
     * its constructor.
     */
    private val repository: Repository = Repository(this.getApplication())

    var selectedOptions: MutableLiveData<VehicleTypeNames> = MutableLiveData<VehicleTypeNames>()
    var spinnerOptions: ArrayList<String> = ArrayList()
    var vehicleTypeList : MutableLiveData<ArrayList<VehicleTypeNames>> = MutableLiveData<ArrayList<VehicleTypeNames>>()
    var selectedVal: String = ""
    /**
     * -1 means no year has been picked yet, until setSelectedYear replaces it.
     */
    var selectedYearVal: Int = -1
    var selectedYear: MutableLiveData<Int> = MutableLiveData<Int>()

    var spinnerType: String = ""
    companion object{
        /**
         * This is built once, when the companion is initialised, so every reader gets the same
         * marker instance.
         */
        val spinnerTypeNoSpinner : VehicleTypeNames = createNoSpinnerOption()
        val spinnerTypeOwnership : String = "Ownership"
        val spinnerTypeVehicle : String = "Vehicle"
        val vehicleTypes : Array<String> = arrayOf("LCV", "MCV", "HCV", "Bulker", "Dumper", "Container", "Other")
        val spinnerYear : String = "Year"
        /** The years a transporter's business can have started in, this year first. */
        val OPTIONS_YEAR : List<String> = (Calendar.getInstance().get(Calendar.YEAR) downTo 1950).map { it.toString() }

        fun createNoSpinnerOption(): VehicleTypeNames {
            val noSpin = VehicleTypeNames()
            noSpin.vehicleType = "NoSpinner"
            noSpin.vehicleTypeId = "000"
            return  noSpin
        }
        /**
         * Each call builds a new list with new entries, so one caller's changes never reach
         * another. The order is "Owned Vehicle" ("100") then "Associated Vehicle" ("101").
         */
        fun createDefaultVehicleTypeList(): ArrayList<VehicleTypeNames> {
            val vehicleTypes = ArrayList<VehicleTypeNames>()
            val owned = VehicleTypeNames()
            owned.vehicleType = "Owned Vehicle"
            owned.vehicleTypeId = "100"
            val associated = VehicleTypeNames()
            associated.vehicleType = "Associated Vehicle"
            associated.vehicleTypeId = "101"
            vehicleTypes.add(owned)
            vehicleTypes.add(associated)
            return  vehicleTypes
        }
    }
    fun requestGetVehicleTypesList(): MutableLiveData<JsonObject> {
        // Returns the repository's LiveData unchanged, and the caller observes it for the
        // response.
        return repository.requestGetVehicleTypeList()
    }
    fun setSelected(selected: VehicleTypeNames) {
        // Under LiveData's rules, setting value must happen on the main thread.
        selectedOptions.value = selected
    }
    fun setVehicleTypes(vehicleType: ArrayList<VehicleTypeNames>) {
        this.vehicleTypeList.value = vehicleType
    }
    fun setSelectedYear(year: Int) {
        // The plain field is written first because setting value notifies active observers at
        // once, and an observer reading selectedYearVal then sees the same year.
        this.selectedYearVal = year
        this.selectedYear.value = selectedYearVal
    }
}
