/*
 * Awaits the raise request submission call and hands the outcome to the LiveData held in the ref,
 * posting either the server JSON or an error object tagged under the "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun loadRaiseRequestSubmit(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val responseMessage = request.await()
        liveData.element.postValue(responseMessage)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "HttpException")
        // For example, a 500 reply posts {"Exception":"HttpException","code":500}.
        message.addProperty("code", httpException.code())
        liveData.element.postValue(message)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        // Without a status to report, this object carries only the "Exception" tag.
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "Throwable")
        liveData.element.postValue(message)
    }
}
