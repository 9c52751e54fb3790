/*
 * Awaits the registration-skip request and posts the body to the LiveData on success; otherwise it
 * logs the error and posts an object whose "Exception" key names the failure kind.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.sendRegistartionSkipBlock(request: Call<JsonObject>, sendRegistartionSkipLiveData: MutableLiveData<JsonObject>) {
    try {
        val result:JsonObject = request.await()
        // postValue hands the value to the main thread, so it can be called from a background
        // coroutine.
        sendRegistartionSkipLiveData.postValue(result);
    }catch (httpException: HttpException){
        Utils.println(context, httpException.toString())

        val gSonObject = JsonObject()
        gSonObject.addProperty("Exception" , "HttpException")
        gSonObject.addProperty("code" , httpException.code())
        sendRegistartionSkipLiveData.postValue(gSonObject)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())

        val gSonObject = JsonObject()
        // Other failures get no "code" property, only the failure kind.
        gSonObject.addProperty("Exception" , "Throwable")
        sendRegistartionSkipLiveData.postValue(gSonObject)
    }
}
