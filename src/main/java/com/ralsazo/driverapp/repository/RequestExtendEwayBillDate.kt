/*
 * Awaits an already started Deferred for the e-way bill date extension and posts the JSON body, or
 * an error marker, to the LiveData in the caller's Ref, so failures never propagate.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Deferred

import retrofit2.HttpException

suspend fun Repository.requestExtendEwayBillDate(
    request: Deferred<JsonObject>,
    requestExtendEWayBillLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {
    try {
        // The Deferred is created by the caller, so the request may already be running. This only
        // waits for its result on the current dispatcher.
        val response = request.await()
        requestExtendEWayBillLiveData.element.postValue(response)
    } catch (httpException: HttpException) {
        Utils.println(context, httpException.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "HttpException")
        jobj.addProperty("code", httpException.code())
        requestExtendEWayBillLiveData.element.postValue(jobj)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "Throwable")
        requestExtendEWayBillLiveData.element.postValue(jobj)
    }
}
