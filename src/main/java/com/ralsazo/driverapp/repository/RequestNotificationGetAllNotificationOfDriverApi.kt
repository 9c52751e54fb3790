/*
 * Collects the result of a deferred request and publishes it to the LiveData held in the
 * reference, logging the body on success. HTTP failures and all other failures are both converted
 * into error JSON objects, so callers never see an exception.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun requestNotificationGetAllNotificationOfDriverApi(
    apiPost: Deferred<JsonObject>,
    getAllNotificationOfDriverApiLiveData: Ref.ObjectRef< MutableLiveData<JsonObject>>,
    repo:Repository
) {
    try {

        val data = apiPost.await()



        getAllNotificationOfDriverApiLiveData.element.postValue(data)
        Utils.println(repo.context, "requestNotificationGetAllNotificationOfDriverApi: responce -" + data)

    } catch (cause: HttpException) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", cause.code())
        getAllNotificationOfDriverApiLiveData.element.postValue(error)
    }catch (cause: Throwable) {
        Utils.println(repo.context, cause.toString())
        // Non-HTTP failures, such as network errors, carry no code, so observers must check for
        // the "code" key before reading it.
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        getAllNotificationOfDriverApiLiveData.element.postValue(error)
    }


}
