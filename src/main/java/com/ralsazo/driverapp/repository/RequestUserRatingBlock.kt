/*
 * Awaits a Deferred JSON response and republishes it, or an error object, to the LiveData held by
 * the given Ref.ObjectRef, logging each outcome through Utils.println with the repository's
 * context.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

class RequestUserRatingBlock(private val request: Deferred<JsonObject>,
         private val requestUserRatingsLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
         private val repository: Repository) {

    suspend fun execute() {
        try {
            // Deferred.await rethrows whatever failure ended the deferred work, which is why both
            // an HttpException branch and a general Throwable branch follow.
            val result = request.await()
            requestUserRatingsLiveData.element.postValue(result)
            var displayMessage : String? = "requestUserRating responce: -$result"
            Utils.println(repository.context, displayMessage)
        } catch(e: HttpException) {
            Utils.println(repository.context, e.toString())
            // HttpException is caught first because it is itself a Throwable. A 500 reply becomes
            // {"Exception":"HttpException","code":500}.
            val httpException = JsonObject()
            httpException.addProperty("Exception", "HttpException")
            httpException.addProperty("code", e.code())
            requestUserRatingsLiveData.element.postValue(httpException)
        }
        catch(t: Throwable) {
            Utils.println(repository.context, t.toString())
            val httpException = JsonObject()
            httpException.addProperty("Exception", "Throwable")
            requestUserRatingsLiveData.element.postValue(httpException)
        }
    }
}
