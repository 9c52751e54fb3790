/*
 * Fetches a JSON load list through a suspending Retrofit call and hands either the result or an
 * error marker to a LiveData that callers observe.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend  fun requestGetInterstedLoadList(request : Call<JsonObject>,
                                  liveData : MutableLiveData<JsonObject>,
                                  repository: Repository
) {

    try{
        val responce = request.await()
        liveData.postValue(responce)

        // This is logged only on success and only after posting. postValue hands the value to the
        // main thread later, so observers may receive it after this line runs.
        Utils.println(repository.context,"requestGetInterstedLoadList responce: -" + responce)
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
