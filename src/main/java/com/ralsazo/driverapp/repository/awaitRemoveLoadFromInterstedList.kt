/*
 * Runs a Retrofit Call through the suspending await extension and posts the result to the ref's
 * LiveData. That result is the reply JsonObject, an error object tagged "HttpException" with its
 * status code, or one tagged "Throwable" with no code.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.awaitRemoveLoadFromInterstedList(

    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {
    try {
        // await enqueues the call and suspends until it finishes. A non-2xx status throws
        // HttpException, so a 500 posts code 500. A successful reply with a null body ends in the
        // Throwable branch.
        val json = request.await()
        liveData.element.postValue(json)
        Utils.println(context,"requestToremoveLoadFromInterstedList responce: -"+json)
    } catch (e: HttpException) {
        val json = JsonObject()
        json.addProperty("Exception", "HttpException")
        json.addProperty("code", e.code())
        liveData.element.postValue(json)
    } catch (e: Throwable) {
        Utils.println(context, "Throwable requestGetOrders- " + e.message)
        Utils.println(context, e.toString())
        var json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.element.postValue(json)
    }

}
