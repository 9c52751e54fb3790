/*
 * Awaits the sign-out call and posts the server's JSON to the LiveData held in the ref. Failures
 * post an error object instead, so each path posts exactly one value for observers to react to.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await
import kotlin.jvm.internal.Ref

suspend fun requestSignOut(
    request: Call<JsonObject>,
    signOutReq: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val response = request.await()
        signOutReq.element.postValue(response)
    } catch (e: HttpException) {
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","HttpException")
        errorobject.addProperty("code",e.code())
        signOutReq.element.postValue(errorobject)
    } catch (e: Throwable) {
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","Throwable")
        signOutReq.element.postValue(errorobject)
    }
}
