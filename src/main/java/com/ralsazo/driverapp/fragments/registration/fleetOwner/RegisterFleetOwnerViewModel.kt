package com.ralsazo.driverapp.fragments.registration.fleetOwner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository

/** Registers a fleet owner, or updates the profile or changes the role to fleet owner. */
class RegisterFleetOwnerViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** The screen that opened the form (argument "ComeFrom"); "" for a new registration. */
    var comeFrom: String = ""

    fun requestFleetOwneregister(ownerDetails: JsonObject): MutableLiveData<JsonObject> {
        return repository.requestExternalFleetOwnerRegistration(ownerDetails)
    }

    fun requestUpdateExternalFleetOwnerAndTransporter(ownerDetails: JsonObject): MutableLiveData<JsonObject> {
        return repository.requestUpdateExternalFleetOwnerAndTransporter(ownerDetails)
    }
}
