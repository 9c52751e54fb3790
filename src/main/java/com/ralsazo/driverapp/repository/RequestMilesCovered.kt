/*
 * Waits for an already-started deferred request and publishes its JSON result, or an error object,
 * to the LiveData inside the reference. The request may already be running before this call, which
 * only collects the outcome.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun requestMilesCovered(
    apiPost: Deferred<JsonObject>,
    requestGetMilesCoverdLiveData: Ref.ObjectRef< MutableLiveData<JsonObject>>,
    repo:Repository
) {
    try {
        // Rethrows whatever the deferred completed with, so an HTTP failure reaches the
        // HttpException branch only if the deferred failed with that type.
        val data = apiPost.await()
        requestGetMilesCoverdLiveData.element.postValue(data)
        Utils.println(repo.context, "requestMilesCovered responce: -" + data.toString())
    } catch (cause: HttpException) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", cause.code())
        requestGetMilesCoverdLiveData.element.postValue(error)
    }catch (cause: Throwable) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        requestGetMilesCoverdLiveData.element.postValue(error)
    }


}
