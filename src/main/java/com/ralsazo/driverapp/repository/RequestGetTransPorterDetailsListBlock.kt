/*
 * Executes a single Retrofit JSON call and forwards the result, or an error object, to the
 * LiveData inside the given Ref.ObjectRef, logging successful responses through Utils.println.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

class RequestGetTransPorterDetailsListBlock(private val request: Call<JsonObject>,
                                         private val requestReqGetLoadListLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
                                         private val repository: Repository) {

    suspend fun execute() {
        try {
            val result = request.await()
            // The LiveData is read from the Ref's element at posting time, so it is whichever
            // instance the Ref holds then.
            requestReqGetLoadListLiveData.element.postValue(result)
            Utils.println(repository.context, "requestgetTransPorterContactDetails responce: -$result")
        } catch(e: HttpException) {
            // HttpException is matched before the general Throwable branch, which would otherwise
            // absorb it and lose the status code. For example, a 404 posts
            // {"Exception":"HttpException","code":404}.
            val httpException = JsonObject()
            httpException.addProperty("Exception", "HttpException")
            httpException.addProperty("code", e.code())
            requestReqGetLoadListLiveData.element.postValue(httpException)
        }
        catch(t: Throwable) {
            Utils.println(repository.context, "Throwable requestGetOrders- " + t.message)
            Utils.println(repository.context, t.toString())
            val httpException = JsonObject()
            httpException.addProperty("Exception", "Throwable")
            requestReqGetLoadListLiveData.element.postValue(httpException)
        }
    }
}
