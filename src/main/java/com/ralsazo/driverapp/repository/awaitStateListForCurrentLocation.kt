/*
 * Runs a Retrofit call to completion and hands the JSON result to the LiveData inside the ref,
 * then logs the response. On failure it logs the exception and posts an error object whose
 * "Exception" key names the failure kind.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun awaitStateListForCurrentLocation(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val result = request.await()
        liveData.element.postValue(result)
        // postValue only schedules delivery on the main thread, so this log line and the
        // observer's update may occur in either order.
        Utils.println(
            repository.context,
            "getStateListForCurrentLocationFromServer Responce: -$result"
        )
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", httpException.code())
        liveData.element.postValue(error)
    } catch (throwable: Throwable) {
        // Non-HTTP failures get no "code" key, since there is no status.
        Utils.println(repository.context, throwable.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        liveData.element.postValue(error)
    }
}
