/*
 * Awaits a prepared Retrofit Call for the dealer list and posts either its JSON body or an error
 * marker to the LiveData in the caller's Ref, so the caller never sees the exception.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils

import kotlin.jvm.internal.Ref

import retrofit2.HttpException
import retrofit2.await
import retrofit2.Call

suspend fun Repository.requestDealerForRaiseRequestOfOrder(
    request: Call<JsonObject>,
    getDealerListOfRaiseRequestLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>) {
    try {
        // retrofit2.await suspends until the call completes and throws HttpException for a non-2xx
        // status. No dispatcher switch is made here, and postValue accepts that.
        val response = request.await()
        getDealerListOfRaiseRequestLiveData.element.postValue(response)
    } catch (httpException: HttpException) {
        Utils.println(context, httpException.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "HttpException")
        jobj.addProperty("code", httpException.code())
        getDealerListOfRaiseRequestLiveData.element.postValue(jobj)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "Throwable")
        getDealerListOfRaiseRequestLiveData.element.postValue(jobj)
    }
}
