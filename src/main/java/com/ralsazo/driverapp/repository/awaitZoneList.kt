/*
 * Suspends until a Retrofit call returns, then posts the JSON body to the LiveData in the ref and
 * logs it. On an HTTP or other failure it logs the exception and posts a small JSON error object
 * instead.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun awaitZoneList(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val result = request.await()
        // If several values are posted before the main thread runs, LiveData delivers only the
        // latest.
        liveData.element.postValue(result)
        Utils.println(
            repository.context,
            "getZoneListFromServer Responce: -$result"
        )
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        // The HTTP status is kept so observers can react to specific codes.
        error.addProperty("code", httpException.code())
        liveData.element.postValue(error)
    }catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        liveData.element.postValue(error)
    }
}
