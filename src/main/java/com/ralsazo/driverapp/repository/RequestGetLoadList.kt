/*
 * Uses the same await-and-post pattern for the load list. A successful body goes to the LiveData
 * unchanged, while a failure becomes a JSON object whose "Exception" field names the failure kind.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend  fun requestGetLoadList(request : Call<JsonObject>,
                                  liveData : MutableLiveData<JsonObject>,
                                  repository: Repository
) {

    try{
        val responce = request.await()
        liveData.postValue(responce)

    }
    catch (e: HttpException) {
        val json = JsonObject()
        json.addProperty("Exception", "HttpException")
        json.addProperty("code",e.code())
        liveData.postValue(json)
    } catch (e: Throwable) {
        Utils.println(repository.context,"Throwable requestGetLoadList- "+e.message)
        Utils.println(repository.context, e.toString())
        val json = JsonObject()
        json.addProperty("Exception", "Throwable")
        liveData.postValue(json)
    }
}
