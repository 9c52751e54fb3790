/*
 * Awaits a Retrofit call and posts either the response body or a small error object to the given
 * LiveData, so observers tell failures apart by an "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.sendMarkAsReadResponseBlock(request: Call<JsonObject>, liveData: MutableLiveData<JsonObject>) {
    try {
        val result:JsonObject = request.await()
        liveData.postValue(result);
    }catch (httpException: HttpException){
        Utils.println(context, httpException.toString())

        val gSonObject = JsonObject()
        gSonObject.addProperty("Exception" , "HttpException")
        gSonObject.addProperty("code" , httpException.code())
        liveData.postValue(gSonObject)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())

        val gSonObject = JsonObject()
        gSonObject.addProperty("Exception" , "Throwable")
        liveData.postValue(gSonObject)
    }
}
