/*
 * Awaits the deferred send-OTP-to-customer request and passes its result to observers of the
 * LiveData in the ref. A successful response is posted without logging. Failures are logged and
 * replaced by an error object whose "Exception" key separates HTTP errors from all others.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import kotlin.jvm.internal.Ref

suspend fun requestToSendOtpToCustomer(
    request: Deferred<JsonObject>,
    sendOtpToCustomerLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
){
    try{
        val responce = request.await()
        // postValue, not setValue, so this can run off the main thread; observers receive the
        // value later on the main thread.
        sendOtpToCustomerLiveData.element.postValue(responce)

    }catch(e:HttpException){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","HttpException")
        errorobject.addProperty("code",e.code())
        sendOtpToCustomerLiveData.element.postValue(errorobject)
    }catch(e:Throwable){
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","Throwable")
        sendOtpToCustomerLiveData.element.postValue(errorobject)
    }



}
