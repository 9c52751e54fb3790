/*
 * Awaits a Retrofit call that sends location data and pushes the outcome into the LiveData held by
 * the given reference, so observers get either the server's JSON body or a small error object.
 * Failures never propagate to the caller. A 403 response also stops the service and clears shared
 * preferences, after the error has been posted.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun requestLocationToSocketApi(
    apiPost: Call<JsonObject>,
    sendLocationToSocketApiLiveData: Ref.ObjectRef< MutableLiveData<JsonObject>>,
    repo:Repository
) {
    try {
        // Suspends until the response arrives; a non-2xx status surfaces as HttpException.
        val data = apiPost.await()
        sendLocationToSocketApiLiveData.element.postValue(data)
        Utils.println(repo.context, "requestLocationToSocketApi: responce -" + data)
    } catch (cause: HttpException) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", cause.code())
        sendLocationToSocketApiLiveData.element.postValue(error)
        if (cause.code() == 403){
            Utils.stopServiceAndClearSharedPref(repo.context)

        }
    }catch (cause: Throwable) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        sendLocationToSocketApiLiveData.element.postValue(error)
    }


}
