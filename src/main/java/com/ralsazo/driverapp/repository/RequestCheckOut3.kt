/*
 * Sends the check-out request and reports the outcome through the caller's LiveData. Which of four
 * call shapes is used depends on which of the two file paths are non-empty. Before calling, the
 * caller must fill data and, for each non-empty path, the matching multipart part. The service
 * returns a Deferred that is awaited on the main dispatcher. Success posts the JSON body, while a
 * failure inside the await posts a small JsonObject marker instead of throwing.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.HttpException

/**
 * Every argument except the two paths is a Ref.ObjectRef holder. The paths only pick the branch
 * and the parts are read from their holders, so each non-empty path needs a non-null part in its
 * holder.
 */
suspend fun Repository.requestCheckOut(
    ack_FilePath: String?,
    weight_FilePath: String?,
    data: Ref.ObjectRef<RequestBody>,
    multipartBodyAck: Ref.ObjectRef<MultipartBody.Part?>,
    multipartBodyWeight: Ref.ObjectRef<MultipartBody.Part?>,
    sendCheckOutLiveData: Ref.ObjectRef<MutableLiveData<com.google.gson.JsonObject>>
) {
    // Neither path is set, so only the headers and data are sent, with no file parts.
    if (ack_FilePath.isNullOrEmpty() && weight_FilePath.isNullOrEmpty()) {
        val checkOutDeferred = Ref.ObjectRef<Deferred<JsonObject>>()
        checkOutDeferred.element = servcieCall.requestCheckOutService(
            Utils.getApiHeaders(context), data.element
        )
        // The await and the postValue run inside withContext(Dispatchers.Main), so the result is
        // delivered from the main dispatcher whatever context the caller used.
        withContext(Dispatchers.Main) {
            try {
                val response = checkOutDeferred.element.await()
                sendCheckOutLiveData.element.postValue(response)
            } catch (httpException: HttpException) {
                Utils.println(context, httpException.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "HttpException")
                jobj.addProperty("code", httpException.code())
                sendCheckOutLiveData.element.postValue(jobj)
            } catch (throwable: Throwable) {
                Utils.println(context, throwable.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "Throwable")
                sendCheckOutLiveData.element.postValue(jobj)
            }
        }
    } else if (ack_FilePath.isNullOrEmpty() && !weight_FilePath.isNullOrEmpty()) {
        val checkOutDeferred = Ref.ObjectRef<Deferred<JsonObject>>()
        // A null weight part throws UninitializedPropertyAccessException here, before the try
        // block, so that exception reaches the caller instead of the LiveData.
        checkOutDeferred.element = servcieCall.requestCheckOutService(
            Utils.getApiHeaders(context), data.element,
            multipartBodyWeight.element
                ?: throw UninitializedPropertyAccessException("lateinit property multipartBodyWeight has not been initialized")
        )
        withContext(Dispatchers.Main) {
            try {
                val response = checkOutDeferred.element.await()
                sendCheckOutLiveData.element.postValue(response)
            } catch (httpException: HttpException) {
                Utils.println(context, httpException.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "HttpException")
                jobj.addProperty("code", httpException.code())
                sendCheckOutLiveData.element.postValue(jobj)
            } catch (throwable: Throwable) {
                Utils.println(context, throwable.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "Throwable")
                sendCheckOutLiveData.element.postValue(jobj)
            }
        }
    } else if (!ack_FilePath.isNullOrEmpty() && weight_FilePath.isNullOrEmpty()) {
        val checkOutDeferred = Ref.ObjectRef<Deferred<JsonObject>>()
        checkOutDeferred.element = servcieCall.requestCheckOutService(
            Utils.getApiHeaders(context), data.element,
            multipartBodyAck.element
                ?: throw UninitializedPropertyAccessException("lateinit property multipartBodyAck has not been initialized")
        )
        withContext(Dispatchers.Main) {
            try {
                val response = checkOutDeferred.element.await()
                sendCheckOutLiveData.element.postValue(response)
            } catch (httpException: HttpException) {
                Utils.println(context, httpException.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "HttpException")
                jobj.addProperty("code", httpException.code())
                sendCheckOutLiveData.element.postValue(jobj)
            } catch (throwable: Throwable) {
                Utils.println(context, throwable.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "Throwable")
                sendCheckOutLiveData.element.postValue(jobj)
            }
        }
    } else if (!ack_FilePath.isNullOrEmpty() && !weight_FilePath.isNullOrEmpty()) {
        val checkOutDeferred = Ref.ObjectRef<Deferred<JsonObject>>()
        checkOutDeferred.element = servcieCall.requestCheckOutService(
            Utils.getApiHeaders(context), data.element,
            multipartBodyAck.element
                ?: throw UninitializedPropertyAccessException("lateinit property multipartBodyAck has not been initialized"),
            multipartBodyWeight.element
                ?: throw UninitializedPropertyAccessException("lateinit property multipartBodyWeight has not been initialized")
        )
        // Outcome handling is identical in all four branches; only the arguments to
        // requestCheckOutService differ.
        withContext(Dispatchers.Main) {
            try {
                val response = checkOutDeferred.element.await()
                sendCheckOutLiveData.element.postValue(response)
            } catch (httpException: HttpException) {
                Utils.println(context, httpException.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "HttpException")
                jobj.addProperty("code", httpException.code())
                sendCheckOutLiveData.element.postValue(jobj)
            } catch (throwable: Throwable) {
                Utils.println(context, throwable.toString())
                val jobj = JsonObject()
                jobj.addProperty("Exception", "Throwable")
                sendCheckOutLiveData.element.postValue(jobj)
            }
        }
    } else {
        print("")
    }
}
