package com.ralsazo.driverapp.fragments.registration.transporter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository

/**
 * Registers a transporter, or updates the profile or changes the role to transporter; the server
 * takes both on the fleet owner's paths.
 */
class RegisterTransporterViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** The screen that opened the form (argument "ComeFrom"); "" for a new registration. */
    var comeFrom: String = ""

    fun requestFleetOwneregister(transporterDetails: JsonObject): MutableLiveData<JsonObject> {
        return repository.requestExternalFleetOwnerRegistration(transporterDetails)
    }

    fun requestUpdateExternalFleetOwnerAndTransporter(transporterDetails: JsonObject): MutableLiveData<JsonObject> {
        return repository.requestUpdateExternalFleetOwnerAndTransporter(transporterDetails)
    }
}
