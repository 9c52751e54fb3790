/*
 * Awaits an already started deferred request and posts the result or an error object to the held
 * LiveData, so each call makes one post.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun sendGeofenceData(
    request: Deferred<JsonObject>, liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>, repository: Repository
) {
    try {
        // await rethrows whatever failure the deferred completed with, so both catch blocks below
        // see the request's own exceptions.
        val result = request.await()
        liveData.element.postValue(result)
    } catch (e: HttpException) {

        Utils.println(repository.context, e.toString())
        val jsonObject = JsonObject()
        jsonObject.addProperty("Exception", "HttpException")
        jsonObject.addProperty("code",e.code())
        liveData.element.postValue(jsonObject)

    } catch (e: Throwable) {

        Utils.println(repository.context, e.toString())
        val jsonObject = JsonObject()
        jsonObject.addProperty("Exception", "Throwable")
        liveData.element.postValue(jsonObject)

    }


}
