/*
 * Suspends on a Retrofit call, then posts either the returned JSON or a small error object to the
 * LiveData currently held in the ref, logging any exception through the repository's context.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun awaitBannerUrl(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        // await suspends until the call finishes; a non-2xx status surfaces as HttpException.
        val result = request.await()
        liveData.element.postValue(result)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", httpException.code())
        liveData.element.postValue(error)
    }catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        liveData.element.postValue(error)
    }
}
