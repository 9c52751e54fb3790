/*
 * Waits on a Deferred order request and posts its JSON result, or an error marker, to the orders
 * LiveData. Because the request is a Deferred rather than a Call, its work may already be running
 * before this is called. await suspends until it finishes and rethrows any failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

/**
 * tripStatus only tags the log lines; it does not change what gets posted.
 */
suspend  fun requestGetOrders(request : Deferred<JsonObject>,
                              repository: Repository,
                              tripStatus : String,
                              ordersLiveData : MutableLiveData<JsonObject>
){

    try{
        val responce = request.await()
        Utils.println(repository.context,"response requestGetOrders "+tripStatus+" - "+ responce.toString())
        ordersLiveData.postValue(responce)

    }
    catch (e: HttpException) {
        Utils.println(repository.context,"HttpException requestGetOrders "+tripStatus+" code - "+e.code())
        Utils.println(repository.context,"HttpException requestGetOrders "+tripStatus+" message - "+e.message())
        Utils.println(repository.context, e.toString())
        val json = JsonObject()
        json.addProperty("Exception", "HttpException")
        json.addProperty("code",e.code())
        ordersLiveData.postValue(json)
    } catch (e: Throwable) {
        Utils.println(repository.context,"Throwable requestGetOrders "+tripStatus+"- "+e.message)
        Utils.println(repository.context, e.toString())
        val json = JsonObject()
        json.addProperty("Exception", "Throwable")
        ordersLiveData.postValue(json)
    }
}
