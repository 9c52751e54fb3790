/*
 * Awaits a Retrofit call and forwards its JSON body to the LiveData held in the reference, or an
 * error object when the call fails; nothing is thrown to the caller.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun requestProductTypeForRaiseRequestOfOrder(
    apiPost: Call<JsonObject>,
    getProductTypeListOfRaiseRequestLiveData: Ref.ObjectRef< MutableLiveData<JsonObject>>,
    repo:Repository
) {
    try {
        val data = apiPost.await()
        // Only the element present at post time receives the value, so replacing the reference's
        // element before the response arrives redirects the result.
        getProductTypeListOfRaiseRequestLiveData.element.postValue(data)
    } catch (cause: HttpException) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", cause.code())
        getProductTypeListOfRaiseRequestLiveData.element.postValue(error)
    }catch (cause: Throwable) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        getProductTypeListOfRaiseRequestLiveData.element.postValue(error)
    }

}
