/*
 * Awaits the critical-notification call and posts either its JSON body or an error JsonObject to
 * the given LiveData, so observers read one type and check for the "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun getCriticalNotificationRequest(
    request: Call<JsonObject>,
    respGetCriticalNotification: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {
        val response = request.await()
        respGetCriticalNotification.postValue(response)
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "HttpException")
        // Keeps the HTTP status, e.g. 401, so observers can branch on it.
        errorObject.addProperty("code", e.code())
        respGetCriticalNotification.postValue(errorObject)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        // Failures without a status, such as no connection, get only the label.
        errorObject.addProperty("Exception", "Throwable")
        respGetCriticalNotification.postValue(errorObject)
    }
}
