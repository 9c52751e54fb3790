/*
 * Runs a Retrofit Call for the vehicle type list as a suspending request, posts the parsed JSON to
 * the LiveData and logs it, or posts an error marker object on failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

class GetVehicleTypeListRequest(var request: Call<JsonObject>, var liveData: MutableLiveData<JsonObject>,var repository: Repository) {
    suspend fun invoke(){
        try {
            // Retrofit's await extension enqueues the Call and suspends; a non-2xx status throws
            // HttpException, and because a Call runs only once, a second invoke on the same
            // instance ends in the Throwable branch.
            val response = request.await()
            liveData.postValue(response)
            Utils.println(repository.context,"requestGetVehicleTypeList responce: -"+response)
        } catch (e: HttpException) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("Exception","HttpException")
            jsonObject.addProperty("code",e.code())
            liveData.postValue(jsonObject)
        } catch (e: Throwable) {
            Utils.println(repository.context,"Throwable requestGetOrders- "+e.message)
            Utils.println(repository.context,e.toString())
            val jsonObjecte = JsonObject()
            jsonObjecte.addProperty("Exception","Throwable")
            liveData.postValue(jsonObjecte)
        }
    }
}
