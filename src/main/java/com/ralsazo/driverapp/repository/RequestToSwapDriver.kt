/*
 * Awaits the deferred swap-driver request and posts its outcome to the LiveData in the ref.
 * Failures become an error object, which carries the HTTP status under "code" only for an
 * HttpException.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import kotlin.jvm.internal.Ref

suspend fun requestToSwapDriver(
    request: Deferred<JsonObject>,
    sendSwapDriverLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
){
    try{
        // Rethrows whatever exception the deferred failed with, so the catch blocks below see the
        // request's own exception.
        val responce = request.await()
        sendSwapDriverLiveData.element.postValue(responce)

    }catch(e:HttpException){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","HttpException")
        errorobject.addProperty("code",e.code())
        sendSwapDriverLiveData.element.postValue(errorobject)
    }catch(e:Throwable){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","Throwable")
        sendSwapDriverLiveData.element.postValue(errorobject)
    }



}
