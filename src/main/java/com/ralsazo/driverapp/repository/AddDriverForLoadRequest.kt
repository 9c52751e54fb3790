/*
 * Awaits a Retrofit call and posts its JSON body to the given LiveData. On an HTTP error or any
 * other throwable, it logs the error and posts a small JsonObject marked by an "Exception" key
 * instead.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun addDriverForLoadRequest(
    request: Call<JsonObject>,
    addDriverForLoadLiveData: MutableLiveData<JsonObject>,
    repository: Repository
) {
    try {

        // Suspends until the call finishes; a non-2xx status surfaces as HttpException.
        val response = request.await()

        addDriverForLoadLiveData.postValue(response)
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "HttpException")
        errorObject.addProperty("code", e.code())
        // A 404 response, for example, posts {"Exception":"HttpException","code":404}.
        addDriverForLoadLiveData.postValue(errorObject)
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        val errorObject = JsonObject()
        errorObject.addProperty("Exception", "Throwable")
        addDriverForLoadLiveData.postValue(errorObject)
    }
}
