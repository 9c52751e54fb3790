/*
 * Loads CMS banner URLs through a Retrofit Call and posts the JSON body to the LiveData. HTTP
 * errors post the status code under "code". Other errors post {"Exception":"Throwable"}. Coroutine
 * cancellation is the one exception that is rethrown rather than turned into a posted value.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await
import kotlin.coroutines.cancellation.CancellationException

suspend fun Repository.postGetCmsBannersUrls(request: Call<JsonObject>,reqgetCmsBanners: MutableLiveData<JsonObject>) {
    try {
        val response = request.await()
        reqgetCmsBanners.postValue(response)
    } catch (exception: HttpException) {
        Utils.println(context, exception.toString())
        val response = JsonObject()
        response.addProperty("Exception", "HttpException")
        response.addProperty("code",exception.code())
        reqgetCmsBanners.postValue(response)
    } catch (throwable: Throwable) {
        // CancellationException is a Throwable, so without this check a cancelled coroutine would
        // post an error object and stop cancellation from propagating.
        if (throwable is CancellationException) throw throwable
        Utils.println(context, throwable.toString())
        val response = JsonObject()
        response.addProperty("Exception", "Throwable")
        reqgetCmsBanners.postValue(response)

    }
}
