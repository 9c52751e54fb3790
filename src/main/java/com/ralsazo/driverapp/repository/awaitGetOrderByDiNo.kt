/*
 * Resolves an order lookup request and reports the outcome through the ref's LiveData. It posts
 * either the received JsonObject or an error object whose "Exception" field tells an HTTP status
 * failure from any other failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.awaitGetOrderByDiNo(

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
        json.addProperty("code", e.code())
        liveData.element.postValue(json)
    } catch (e: Throwable) {
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.element.postValue(json)
    }

}
