/*
 * Suspends on a Retrofit call for the raise request list and posts exactly one value to the
 * LiveData held in the ref: the response JSON on success or a small error object on failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun loadRaiseRequestList(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        // Retrofit's await throws HttpException for a non-2xx status, so that catch must stay
        // before the broader Throwable catch.
        val responseMessage = request.await()
        // postValue may be called from any thread; the value reaches observers on the main thread.
        liveData.element.postValue(responseMessage)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "HttpException")
        // A 404 response, for example, posts {"Exception":"HttpException","code":404}.
        message.addProperty("code", httpException.code())
        liveData.element.postValue(message)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        // Other failures, such as no network, post only {"Exception":"Throwable"} with no code.
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "Throwable")
        liveData.element.postValue(message)
    }
}
