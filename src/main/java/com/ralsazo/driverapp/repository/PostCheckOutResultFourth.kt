/*
 * Follows the same flow for this check-out variant: each call posts one value to the LiveData,
 * either the awaited reply or an error marker.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.postCheckOutResultFourth(
    request: Deferred<JsonObject>,
    sendCheckOutLiveData: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {
        // await rethrows the request's failure here, including cancellation of the Deferred, which
        // then lands in the Throwable branch.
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
