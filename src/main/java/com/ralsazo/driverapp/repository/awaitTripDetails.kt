/*
 * Awaits the trip details request, posts the reply to the LiveData held in the ref and then logs
 * it. On failure it logs the exception and posts an error object with an "Exception" tag, adding
 * the HTTP status code when the server answered with one.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.awaitTripDetails(

    request: Deferred<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {
    try {
        val json = request.await()
        liveData.element.postValue(json)
        Utils.println(context,"requestTripDetails responce: -"+json)
    } catch (e: HttpException) {
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "HttpException")
        json.addProperty("code", e.code())
        liveData.element.postValue(json)
    } catch (e: Throwable) {
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.element.postValue(json)
    }

}
