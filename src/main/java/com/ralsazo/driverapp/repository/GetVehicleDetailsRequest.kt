/*
 * Awaits a pending vehicle-details request and posts either the JSON response or an error marker
 * object to the supplied LiveData, using the Repository context only for logging.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

class GetVehicleDetailsRequest(var request:Deferred<JsonObject>, var liveData: MutableLiveData<JsonObject>, var repository: Repository) {
    suspend fun invoke(){
        try {
            // await rethrows whatever failed the Deferred, so an HTTP error status reaches the
            // first catch and any other failure reaches the Throwable branch.
            val response = request.await()
            liveData.postValue(response)
        } catch (e: HttpException) {
            Utils.println(repository.context,e.toString())
            val jsonObject = JsonObject()
            jsonObject.addProperty("Exception","HttpException")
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
