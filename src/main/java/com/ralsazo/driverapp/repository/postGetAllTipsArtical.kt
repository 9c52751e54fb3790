/*
 * Runs the tips-article request on a Retrofit Call and posts the JSON body to the LiveData. Errors
 * are logged and replaced by a marker JsonObject. HttpException adds the status code.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.postGetAllTipsArtical(request: Call<JsonObject>,reqGetAllTipsArtical: MutableLiveData<JsonObject>) {
    try {
        val response = request.await()
        // postValue can be called from any thread and delivers on the main thread. If values are
        // posted faster than that thread runs, only the last one reaches observers.
        reqGetAllTipsArtical.postValue(response)
    } catch (exception: HttpException) {
        Utils.println(context, exception.toString())
        val response = JsonObject()
        response.addProperty("Exception", "HttpException")
        response.addProperty("code",exception.code())
        reqGetAllTipsArtical.postValue(response)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        // The failure object carries no status code, so observers can tell it from the HTTP case.
        val response = JsonObject()
        response.addProperty("Exception", "Throwable")
        reqGetAllTipsArtical.postValue(response)

    }
}
