/*
 * Awaits a check-out request and posts either its JSON reply or an error marker to the LiveData,
 * logging each failure with the context of the repository argument rather than the receiver.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.postCheckOutResultThird(
    request: Deferred<JsonObject>,
    sendCheckOutLiveData: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {
        val callbackData = request.await()
        sendCheckOutLiveData.postValue(callbackData)
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val result = JsonObject()
        result.addProperty("Exception", "HttpException")
        // code() is the HTTP status of the failed reply, such as 500, and is stored as a number
        // beside the marker.
        result.addProperty("code", e.code())
        sendCheckOutLiveData.postValue(result)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val result = JsonObject()
        result.addProperty("Exception", "Throwable")
        sendCheckOutLiveData.postValue(result)
    }
}
