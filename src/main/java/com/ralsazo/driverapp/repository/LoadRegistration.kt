/*
 * Waits for an already started Deferred registration request and posts its JSON result, or an
 * error object, to the LiveData held in the ref.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun loadRegistration(
    request: Deferred<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        // Deferred.await rethrows the exception the deferred failed with, so the HttpException
        // branch runs only if the producing call raised one.
        val loginMessage = request.await()
        liveData.element.postValue(loginMessage)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "HttpException")
        // Observers can tell the failure kind from the "Exception" value and read the HTTP status
        // from "code".
        message.addProperty("code", httpException.code())
        liveData.element.postValue(message)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        var message: JsonObject = JsonObject()
        // The generic branch adds no "code" property.
        message.addProperty("Exception", "Throwable")
        liveData.element.postValue(message)
    }
}
