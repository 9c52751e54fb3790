/*
 * Awaits a Retrofit call and posts its JSON body, or an error object naming the exception kind, to
 * the held LiveData; success is not logged.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun sendCriticalNotificationResponse(request: Call<JsonObject>, liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>, repository: Repository) {
    try {
        val result = request.await()
        liveData.element.postValue(result)
    } catch (e: HttpException) {
        // HttpException is caught before Throwable, which would otherwise swallow it; only this
        // branch adds the status code.
        Utils.println(repository.context, e.toString())
        val jsonObject = JsonObject()
        jsonObject.addProperty("Exception", "HttpException")
        jsonObject.addProperty("code",e.code())
        liveData.element.postValue(jsonObject)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        // Other failures post only the marker, without a code.
        val jsonObject = JsonObject()
        jsonObject.addProperty("Exception", "Throwable")
        liveData.element.postValue(jsonObject)
    }
}
