/*
 * Fetches the video list through a Retrofit Call and posts the JSON body to the LiveData. Failures
 * post a JsonObject tagged "HttpException" with the status code, or tagged "Throwable" without
 * one. Nothing is thrown to the caller.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.postGetAllVideo(request: Call<JsonObject>,reqgetGetAllVideo: MutableLiveData<JsonObject>) {
    try {
        // This suspends the calling coroutine until the response arrives.
        val response = request.await()
        reqgetGetAllVideo.postValue(response)
    } catch (exception: HttpException) {
        Utils.println(context, exception.toString())
        val response = JsonObject()
        response.addProperty("Exception", "HttpException")
        // For example, a 500 reply is posted as {"Exception":"HttpException","code":500}.
        response.addProperty("code",exception.code())
        reqgetGetAllVideo.postValue(response)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val response = JsonObject()
        response.addProperty("Exception", "Throwable")
        reqgetGetAllVideo.postValue(response)

    }
}
