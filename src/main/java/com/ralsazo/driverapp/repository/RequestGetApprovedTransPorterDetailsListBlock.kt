/*
 * Runs one prepared Retrofit call from a coroutine and publishes the outcome to the LiveData held
 * inside a Ref.ObjectRef. execute must be called from a suspending context. Each run posts exactly
 * one value: the parsed JSON body, or a small JSON error object. Observers tell failures apart by
 * its "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

class RequestGetApprovedTransPorterDetailsListBlock(private val request: Call<JsonObject>,
                                                    private val responceListLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
                                                    private val repository: Repository) {

    suspend fun execute() {
        try {
            // await suspends until the call finishes, and a non-2xx status arrives as
            // HttpException instead of a result.
            val result = request.await()
            responceListLiveData.element.postValue(result)
            Utils.println(repository.context, "requestgetApprovedTransPorterDetailsList responce: -$result")
        } catch(e: HttpException) {
            val httpException = JsonObject()
            httpException.addProperty("Exception", "HttpException")
            httpException.addProperty("code", e.code())
            responceListLiveData.element.postValue(httpException)
        }
        catch(t: Throwable) {
            Utils.println(repository.context, "Throwable requestGetOrders- " + t.message)
            Utils.println(repository.context, t.toString())
            // This error object has no code field, so observers learn only that the request
            // failed.
            val httpException = JsonObject()
            httpException.addProperty("Exception", "Throwable")
            responceListLiveData.element.postValue(httpException)
        }
    }
}
