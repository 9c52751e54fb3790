/*
 * Awaits a Retrofit call, posts its JSON to the ref's LiveData and logs it. Failures are logged,
 * then reported to the same LiveData as a JSON object tagged with the failure kind.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun awaitStateListForZone(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val result = request.await()
        // The LiveData is read from the ref at this moment, so whatever instance the ref holds now
        // receives the value.
        liveData.element.postValue(result)
        Utils.println(
            repository.context,
            "getStateListForZoneFromServer Responce: -$result"
        )
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        val error = JsonObject()
        // A 500 response, for example, yields {"Exception":"HttpException","code":500}.
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", httpException.code())
        liveData.element.postValue(error)
    }catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        // This object has no "code" key.
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        liveData.element.postValue(error)
    }
}
