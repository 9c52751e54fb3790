/*
 * Performs one Retrofit call and posts either its JSON body or an error object to the LiveData
 * inside a Ref.ObjectRef. A successful response is not logged. Only the two failure branches write
 * the exception text through Utils.println before posting.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

class RequestValidateOtpBlock(private val request: Call<JsonObject>,
                          private val requestValidateOtpData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
                          private val repository: Repository) {

    suspend fun execute() {
        try {
            // Suspends until the call completes, and any HTTP status outside 2xx arrives as
            // HttpException in the next branch instead of as result.
            val result = request.await()
            requestValidateOtpData.element.postValue(result)
        } catch(e: HttpException) {
            Utils.println(repository.context, e.toString())
            val httpException = JsonObject()
            httpException.addProperty("Exception", "HttpException")
            httpException.addProperty("code", e.code())
            requestValidateOtpData.element.postValue(httpException)
        }
        catch(t: Throwable) {
            Utils.println(repository.context, t.toString())
            // Network, conversion and other failures land here and post only
            // {"Exception":"Throwable"}, which carries no status code.
            val httpException = JsonObject()
            httpException.addProperty("Exception", "Throwable")
            requestValidateOtpData.element.postValue(httpException)
        }
    }
}
