package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository

/** OTP requests made by the driver: the customer's check-out OTP. */
class LoginViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** sendOtpReq is the whole request (customer mobile encrypted, invoice, quantities). */
    fun requestSendOptToCustomer(sendOtpReq: JsonObject): LiveData<JsonObject> {
        return repository.requestToSendOtpToCustomer(sendOtpReq)
    }
}
