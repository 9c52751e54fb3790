package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils

/**
 * Profile, home statistics and the legal texts (terms, privacy, disclaimer) with their acceptance.
 */
class ProfileViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** Reads the text of one policy ("TERMS", "PRIVACY", ...) in the app language: serviceDTO.description. */
    fun requestGetDisclamerPrivecyTermsDataViewModel(type: String): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").apply {
            addProperty("type", type)
            addProperty("lang", LocaleManager.getLanguagePref(getApplication()))
        }
        return repository.requestGetDisclamerPrivecyTermsData(req)
    }

    /** Records that the driver accepted the terms and the privacy policy. */
    fun requestUpdtePrivecyTermsViewModel(): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").addProperty("isAcceptedTermsAndConditions", true)
        return repository.requestUpdtePrivecyTermsAcceptStatus(req)
    }

    fun requestMilesCoveredFromViewModel(): LiveData<JsonObject> {
        return repository.requestMilesCovered(Utils.getReqJsonObje(getApplication()))
    }

    fun requestTripDetailsFromViewModel(): LiveData<JsonObject> {
        return repository.requestTripDetails(Utils.getReqJsonObje(getApplication()))
    }

    fun requestUserRatingFromViewModel(): LiveData<JsonObject> {
        return repository.requestUserRating(Utils.getReqJsonObje(getApplication()))
    }
}
