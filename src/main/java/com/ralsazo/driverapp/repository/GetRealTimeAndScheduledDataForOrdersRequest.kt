/*
 * Awaits a Deferred for orders of a given trip status and posts the result, or an error
 * JsonObject, to the LiveData. Unlike the Call-based helpers, every log line is gated by
 * Constant.isDebug and tagged with tripStatus, and only Exception subclasses are caught.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun getRealTimeAndScheduledDataForOrdersRequest(
    request: Deferred<JsonObject>,
    repository: Repository,
    tripStatus: String,
    responseLiveData: MutableLiveData<JsonObject>
) {
    try {
        // Suspends until the Deferred completes; a failure inside it is rethrown here.
        val response = request.await()
        if (Constant.isDebug) {
            Utils.println(
                repository.context,
                "response requestGetOrders real " + tripStatus + "- " + response
            )
        }
        responseLiveData.postValue(response)
    } catch (e: HttpException) {
        if (Constant.isDebug) {
            Utils.println(
                repository.context,
                "HttpException requestGetOrders real " + tripStatus + " code- " + e.code()
            )
            Utils.println(
                repository.context,
                "HttpException requestGetOrders real " + tripStatus + " message- " + e.message()
            )
            Utils.println(
                repository.context,
                "HttpException requestGetOrders real " + tripStatus + " message- " + e.localizedMessage
            )
            Utils.println(repository.context, e.toString())
        }
        // The error object is built outside the debug check, so observers get it in release builds
        // too.
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "HttpException")
        errorObject.addProperty("code", e.code())
        responseLiveData.postValue(errorObject)
    } catch (e: Exception) {
        if (Constant.isDebug) {
            Utils.println(
                repository.context,
                "Throwable requestGetOrders real " + tripStatus + " - " + e.message
            )
            Utils.println(
                repository.context,
                "Throwable requestGetOrders real " + tripStatus + " - " + e.printStackTrace()
            )
            Utils.println(repository.context, e.toString())
        }
        // Only Exception subclasses reach here, including cancellation, yet the label is
        // "Throwable" as in the other request functions; an Error escapes to the caller.
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "Throwable")
        responseLiveData.postValue(errorObject)
    }
}
