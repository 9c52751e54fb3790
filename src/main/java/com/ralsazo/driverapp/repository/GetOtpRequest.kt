/*
 * Awaits an OTP service request that is already under way and posts its result to a LiveData.
 * Failures are not thrown to the caller; they become small JSON error objects. The Repository is
 * used only for its context when logging.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

class GetOtpRequest(var request:Deferred<JsonObject>, var liveData: MutableLiveData<JsonObject>, var repository: Repository) {
    /**
     *  This method is to get the OTP from service
     *  and post the response to the live data
     */
    suspend fun invoke(){
        try {
            val response = request.await()
            liveData.postValue(response)
        } catch (e: HttpException) {
            Utils.println(repository.context,e.toString())
            val jsonObject = JsonObject()
            jsonObject.addProperty("Exception","HttpException")
            // An HTTP error status gives a JsonObject with Exception set to HttpException plus the
            // numeric status, so a 401 reply posts code 401.
            jsonObject.addProperty("code",e.code())
            liveData.postValue(jsonObject)
        } catch (e: Throwable) {
            Utils.println(repository.context,e.toString())
            val jsonObjecte = JsonObject()
            jsonObjecte.addProperty("Exception","Throwable")
            liveData.postValue(jsonObjecte)
        }
    }
}
