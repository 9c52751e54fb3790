/*
 * Awaits a Retrofit call and posts its JSON body to the given LiveData. On failure it posts a
 * small JSON object that names the error kind instead.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend  fun requestGetDisclamerPrivecyTermsData(request : Call<JsonObject>,
                                                 signOutReq : MutableLiveData<JsonObject>,
                                                 repository: Repository
) {

try{
    val responce = request.await()
    signOutReq.postValue(responce)

}
catch (e: HttpException) {
    Utils.println(repository.context, e.toString())
    val json = JsonObject()
    json.addProperty("Exception", "HttpException")
    json.addProperty("code",e.code())
    signOutReq.postValue(json)
} catch (e: Throwable) {
    Utils.println(repository.context, e.toString())
    val json = JsonObject()
    json.addProperty("Exception", "Throwable")
    signOutReq.postValue(json)
}
}
