/*
 * Awaits an already started Deferred for external driver registration and posts either the JSON
 * body or an error marker to the LiveData in the caller's Ref, so failures never propagate.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Deferred

import retrofit2.HttpException

suspend fun Repository.requestExternalDriverRegistration(request: Deferred<JsonObject>, requestRegistrationLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>) {
    try {
        // The await happens on whatever dispatcher the caller uses, and postValue delivers the
        // result to observers without switching context here.
        val response = request.await()
        requestRegistrationLiveData.element.postValue(response)
    } catch (httpException: HttpException) {
        Utils.println(context, httpException.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "HttpException")
        jobj.addProperty("code", httpException.code())
        requestRegistrationLiveData.element.postValue(jobj)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())
        val jobj = JsonObject()
        jobj.addProperty("Exception", "Throwable")
        requestRegistrationLiveData.element.postValue(jobj)
    }
}
