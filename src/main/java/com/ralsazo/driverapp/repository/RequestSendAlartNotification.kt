/*
 * Awaits the deferred alert-notification call and posts its result to the LiveData held in the
 * ref. Observers get either the server JSON or, on failure, an object whose "Exception" key names
 * the kind of failure. A successful response is also logged with the repository's context.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import kotlin.jvm.internal.Ref

suspend fun requestSendAlartNotification(
    request: Deferred<JsonObject>,
    requestsendAlartLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
){
    try{
        val responce = request.await()
        requestsendAlartLiveData.element.postValue(responce)
        Utils.println(repository.context,"requestSendAlartNotification responce: -$responce")

    }catch(e:HttpException){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","HttpException")
        // HTTP status of the failed response, for example 404; the Throwable branch below adds no
        // "code" key.
        errorobject.addProperty("code",e.code())
        requestsendAlartLiveData.element.postValue(errorobject)
    }catch(e:Throwable){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","Throwable")
        requestsendAlartLiveData.element.postValue(errorobject)
    }
}
