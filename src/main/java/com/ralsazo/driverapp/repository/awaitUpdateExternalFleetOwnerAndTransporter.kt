/*
 * Awaits the fleet owner and transporter update and posts one JsonObject to the ref's LiveData:
 * the reply, or an error object tagged "HttpException" with its code, or tagged "Throwable".
 * Unlike the other helpers here, the request arrives wrapped in a Ref too.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun Repository.awaitUpdateExternalFleetOwnerAndTransporter(
    request: Ref.ObjectRef<Deferred<JsonObject>>,
    liveData:  Ref.ObjectRef<MutableLiveData<JsonObject>>) {
    try {
        // The Deferred is read from the ref only at this point, so whichever request the ref holds
        // now is the one awaited.
        val json=request.element.await()
        liveData.element.postValue(json)
    }
    catch (e: HttpException) {
        Utils.println(context,e.toString())
        var json=JsonObject()
        json.addProperty("Exception","HttpException")
        json.addProperty("code",e.code())
        liveData.element.postValue(json)

    }
    catch(e:Throwable){
        Utils.println(context,e.toString())
        var json=JsonObject()
        json.addProperty("Exception","Throwable")
        liveData.element.postValue(json)
    }

}
