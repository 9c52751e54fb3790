/*
 * Awaits a pending check-out request and hands its JSON reply to observers through postValue,
 * which can be called off the main thread. Failures are logged and posted instead as a JsonObject
 * marked by an "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.postCheckOutResult(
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
        result.addProperty("code", e.code())
        sendCheckOutLiveData.postValue(result)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val result = JsonObject()
        result.addProperty("Exception", "Throwable")
        sendCheckOutLiveData.postValue(result)
    }
}
