/*
 * Awaits the nearby-load request and publishes either the response body or an error marker to the
 * given LiveData, logging the response on success.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend  fun requestGetNearByLoadList(request : Call<JsonObject>,
                                liveData : MutableLiveData<JsonObject>,
                                repository: Repository
){

    try{
        val responce = request.await()
        liveData.postValue(responce)
         Utils.println(repository.context,"requestGetNearByLoadList responce: -" + responce)

    }
    catch (e: HttpException) {
        val json = JsonObject()
        json.addProperty("Exception", "HttpException")
        json.addProperty("code",e.code())
        liveData.postValue(json)
    } catch (e: Throwable) {
        Utils.println(repository.context,"Throwable requestGetOrders- "+e.message)
        Utils.println(repository.context, e.toString())
        val json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.postValue(json)
    }
}
