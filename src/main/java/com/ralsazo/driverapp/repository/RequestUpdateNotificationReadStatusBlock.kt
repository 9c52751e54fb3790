/*
 * Waits on an already-started Deferred JSON result and forwards the outcome to a LiveData inside a
 * Ref.ObjectRef. Unlike the Call-based blocks, the request is in flight before execute is called,
 * so execute only suspends until it completes. It then posts the body, or an error object whose
 * "Exception" key marks an HttpException or any other Throwable.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

class RequestUpdateNotificationReadStatusBlock(private val request: Deferred<JsonObject>,
                                   private val sendUpdateNotificationReadStatusApiLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
                                   private val repository: Repository) {

    suspend fun execute() {
        try {
            val result = request.await()
            // postValue hands the value to the main thread, so execute may run on a background
            // dispatcher. If several posts land before dispatch, observers see only the last.
            sendUpdateNotificationReadStatusApiLiveData.element.postValue(result)
            var displayMessage : String? = "requestrequestUpdateNotificationReadStatusApi: responce -$result"
            Utils.println(repository.context, displayMessage)
        } catch(e: HttpException) {
            Utils.println(repository.context, e.toString())
            val httpException = JsonObject()
            httpException.addProperty("Exception", "HttpException")
            httpException.addProperty("code", e.code())
            sendUpdateNotificationReadStatusApiLiveData.element.postValue(httpException)
        }
        catch(t: Throwable) {
            Utils.println(repository.context, t.toString())
            // The fallback object carries no code, so observers can only tell that the request
            // failed, not why.
            val httpException = JsonObject()
            httpException.addProperty("Exception", "Throwable")
            sendUpdateNotificationReadStatusApiLiveData.element.postValue(httpException)
        }
    }
}
