/*
 * Awaits an already started Deferred registration request and posts its JSON result to the given
 * LiveData. Failures are logged and turned into a JsonObject whose "Exception" key names the
 * caught type, so observers get an error object instead of an exception.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.postExternalFleetOwnerRegistration(
    request: Deferred<JsonObject>,
    requestRegistrationLiveData: MutableLiveData<JsonObject>
) {
    try {
        // await() rethrows whatever the Deferred failed with, so an HTTP error raised inside it
        // reaches the HttpException branch.
        val response = request.await()
        requestRegistrationLiveData.postValue(response)

    } catch (exception: HttpException) {
        Utils.println(context, exception.toString())
        val response = JsonObject()
        response.addProperty("Exception", "HttpException")
        // Keeps the HTTP status, e.g. a 404 gives {"Exception":"HttpException","code":404}.
        response.addProperty("code", exception.code())
        requestRegistrationLiveData.postValue(response)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val response = JsonObject()
        response.addProperty("Exception", "Throwable")
        requestRegistrationLiveData.postValue(response)

    }
}
