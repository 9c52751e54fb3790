/*
 * Resolves the pending request stored in one reference and publishes either its JSON body or an
 * error object to the LiveData stored in the other; both references are read through element when
 * used.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref

suspend fun Repository.requestUpdateExternalUserServiceStep4(
        request: Ref.ObjectRef<Deferred<JsonObject>>,
        requestUpdateExternalLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {

    try {
        // await suspends this coroutine until the call completes and rethrows any failure it hit,
        // so the catches below handle it instead of the caller.
        val result: JsonObject = request.element.await()
        requestUpdateExternalLiveData.element.postValue(result)
    } catch (cause: retrofit2.HttpException) {
        Utils.println(context, cause.toString())

        val errorJsonObject = JsonObject()
        errorJsonObject.addProperty("Exception", "HttpException")
        errorJsonObject.addProperty("code", cause.code().toString().toInt())
        requestUpdateExternalLiveData.element.postValue(errorJsonObject)
    } catch (throwable: Throwable) {
        Utils.println(context, throwable.toString())

        val errorJsonObject = JsonObject()
        errorJsonObject.addProperty("Exception", "Throwable")
        requestUpdateExternalLiveData.element.postValue(errorJsonObject)
    }
}
