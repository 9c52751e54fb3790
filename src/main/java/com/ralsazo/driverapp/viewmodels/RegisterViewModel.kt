package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Utils

/** Registration of a temporary or permanent driver, or skipping it. */
class RegisterViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** driverDetails is the whole request; the two paths are the licence photos. */
    fun requestRegisterDriverFromViewModel(driverDetails: JsonObject, frontFilePath: String, backFilePath: String): LiveData<JsonObject> {
        return repository.requestRegistration(driverDetails, frontFilePath, backFilePath)
    }

    fun sendAlartRegistrationSkipped(): LiveData<JsonObject> {
        return repository.sendRegistartionSkip(Utils.getReqJsonObje(getApplication()))
    }
}
