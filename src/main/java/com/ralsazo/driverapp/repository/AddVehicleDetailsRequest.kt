/*
 * Sends the vehicle-details call and reports the outcome through the given LiveData: the body on
 * success, or a JsonObject with an "Exception" key on failure, plus the HTTP status code for an
 * HttpException.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

//add vehicle details
suspend fun addVehicleDetailsRequest(
    request: Call<JsonObject>,
    saveInterestLiveData: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {
        val response = request.await()
        // postValue hands the value to the main thread, so it works from a background coroutine;
        // if posts come quickly, observers may see only the latest one.
        saveInterestLiveData.postValue(response)
        Utils.println(repository.context, "addVehicleDetails Responce: -$response")
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "HttpException")
        errorObject.addProperty("code", e.code())
        saveInterestLiveData.postValue(errorObject)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "Throwable")
        saveInterestLiveData.postValue(errorObject)
    }
}
