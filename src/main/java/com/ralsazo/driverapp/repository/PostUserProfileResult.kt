/*
 * Awaits the user profile call and reports the outcome through the LiveData in
 * requestReqUserProfileLiveData. The body is posted on success; otherwise an object with
 * "Exception" set to "HttpException" (plus "code") or to "Throwable" is posted.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun postUserProfileResult(
    repository: Repository, request: Call<JsonObject>,
    requestReqUserProfileLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {

    try {
        // retrofit2's await suspends until the call completes, returns the body for a 2xx response
        // and throws HttpException for any other status.
        val job = request.await()

        requestReqUserProfileLiveData.element.postValue(job)


    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())

        val exception = JsonObject()
        exception.addProperty("Exception", "HttpException")
        // A 404 reply, for example, gives {"Exception":"HttpException","code":404}.
        exception.addProperty("code", e.code())
        requestReqUserProfileLiveData.element.postValue(exception)
    } catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        val exception = JsonObject()
        exception.addProperty("Exception", "Throwable")
        requestReqUserProfileLiveData.element.postValue(exception)
    }

}
