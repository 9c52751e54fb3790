package com.ralsazo.driverapp.fragments.registration.externalDriver

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository

/**
 * Registers an external driver, or updates the profile, with the licence photos; each path is a
 * local image file ("" when none was taken).
 */
class ExternalDriverRegistrationViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    fun requestExternalDriverRegister(driverDetails: JsonObject, frontFilePath: String, backFilePath: String): MutableLiveData<JsonObject> {
        return repository.requestExternalDriverRegistration(driverDetails, frontFilePath, backFilePath)
    }

    fun requestUpdateExternalUserDriverRegister(driverDetails: JsonObject, frontFilePath: String, backFilePath: String): MutableLiveData<JsonObject> {
        return repository.requestUpdateExternalUserService(driverDetails, frontFilePath, backFilePath)
    }
}
