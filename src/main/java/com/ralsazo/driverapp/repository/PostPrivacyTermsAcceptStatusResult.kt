/*
 * Awaits a Retrofit call and posts a single JsonObject to the LiveData held in signOutReq. On
 * success it posts the response body; on failure it posts an error object whose "Exception"
 * property names the kind of failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun postPrivacyTermsAcceptStatusResult(
    repository: Repository, request: Call<JsonObject>,
    signOutReq: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {

    try {
        val job = request.await()

        // postValue hands the value over to the main thread, so this can run on any dispatcher,
        // but a second post made before that dispatch replaces the first.
        signOutReq.element.postValue(job)


    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())

        val exception = JsonObject()
        // Observers tell a failure from a normal body by the "Exception" key; "code" holds the
        // HTTP status, e.g. 403.
        exception.addProperty("Exception", "HttpException")
        exception.addProperty("code", e.code())
        signOutReq.element.postValue(exception)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        val exception = JsonObject()
        exception.addProperty("Exception", "Throwable")
        signOutReq.element.postValue(exception)
    }

}
