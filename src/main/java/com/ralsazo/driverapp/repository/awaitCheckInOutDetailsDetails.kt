/*
 * Waits for a deferred JSON request and posts one JsonObject to the LiveData held in the ref. On
 * success it posts the reply; on failure it posts a marker object, so observers spot errors by its
 * "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.awaitCheckInOutDetailsDetails(
    request: Deferred<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {
    try {
        val json = request.await()
        liveData.element.postValue(json)
    } catch (e: HttpException) {
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "HttpException")
        // For example, a 404 reply posts {"Exception":"HttpException","code":404}.
        json.addProperty("code", e.code())
        liveData.element.postValue(json)
    } catch (e: Throwable) {
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.element.postValue(json)
    }

}
