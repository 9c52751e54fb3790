/*
 * Awaits the Retrofit call that saves vehicle count details and posts the server JSON or an error
 * object to the LiveData in the ref, logging the response on success.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun saveVehicleCountDetails(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val responseMessage = request.await();
        liveData.element.postValue(responseMessage)
        // Logging happens after posting, so observers can receive the value before this line runs.
        Utils.println(repository.context, "requestSaveVehicleCountDetails responce: -" + responseMessage)
    } catch (httpException: HttpException) {
        // This branch posts the status code but writes no log line, unlike the other two paths.
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "HttpException")
        message.addProperty("code", httpException.code())
        liveData.element.postValue(message)
    } catch (throwable: Throwable) {
        // Both the message and the full toString are logged before the "Throwable" object is
        // posted.
        Utils.println(repository.context, "Throwable requestGetOrders- " + throwable.message)
        Utils.println(repository.context, throwable.toString())
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "Throwable")
        liveData.element.postValue(message)
    }
}
