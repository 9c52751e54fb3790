/*
 * Suspends on a Retrofit Call for the external user profile, then posts the body to the LiveData
 * and logs it. An HTTP error posts {"Exception":"HttpException","code":status}. Any other failure
 * posts only {"Exception":"Throwable"}.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun Repository.postExternalUserProfile(request: Call<JsonObject>,requestReqExternalUserProfileLiveData: MutableLiveData<JsonObject>) {
    try {
        // Retrofit's await() suspends until the call ends and throws HttpException for a non-2xx
        // status.
        val response = request.await()
        requestReqExternalUserProfileLiveData.postValue(response)
        // Runs only after a successful post, so failures are never logged as a response.
        Utils.println(context, "responce requestExternalUserProfile: -" +response)

    } catch (exception: HttpException) {
        Utils.println(context, exception.toString())
        val response = JsonObject()
        response.addProperty("Exception", "HttpException")
        response.addProperty("code",exception.code())
        requestReqExternalUserProfileLiveData.postValue(response)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val response = JsonObject()
        // Has no "code" key, because no HTTP status exists for network or parsing failures.
        response.addProperty("Exception", "Throwable")
        requestReqExternalUserProfileLiveData.postValue(response)

    }
}
