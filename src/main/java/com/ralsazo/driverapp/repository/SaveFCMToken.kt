/*
 * Awaits a Deferred request that sends the FCM token and reports its result through the LiveData
 * in the ref, as the server JSON or an error object.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun saveFCMToken(
    request: Deferred<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    // Every path posts exactly one value, so an observer waiting on this LiveData is always
    // answered.
    try {
        val responseMessage = request.await()
        liveData.element.postValue(responseMessage)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        var message: JsonObject = JsonObject()
        message.addProperty("Exception", "HttpException")
        // A 401 reply, for instance, yields {"Exception":"HttpException","code":401}.
        message.addProperty("code", httpException.code())
        liveData.element.postValue(message)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        var message: JsonObject = JsonObject()
        // Any non-HTTP failure collapses to the same tag without a code.
        message.addProperty("Exception", "Throwable")
        liveData.element.postValue(message)
    }
}
