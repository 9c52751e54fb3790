/*
 * Fetches the plant list for a state and posts the JSON to a LiveData named for zones; failures
 * are logged and turned into an error JsonObject on that same LiveData.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun getPlantsListForStateFromServerRequest(
    request: Call<JsonObject>,
    getZoneListLiveData: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {
        val response = request.await()
        getZoneListLiveData.postValue(response)
        // Only a success is logged here; failures are logged by the handlers below.
        Utils.println(repository.context, "getPlantsListForStateFromServer Responce: -$response")
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "HttpException")
        // A 500 response, for example, gives "code": 500.
        errorObject.addProperty("code", e.code())
        getZoneListLiveData.postValue(errorObject)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "Throwable")
        getZoneListLiveData.postValue(errorObject)
    }
}
