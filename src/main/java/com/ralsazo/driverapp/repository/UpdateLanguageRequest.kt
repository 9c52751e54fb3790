/*
 * Awaits an already started language update Deferred and posts one JsonObject to the LiveData in
 * requestUpdateLanguageLiveData. That object is the result, or an error object with "Exception"
 * set to "HttpException" plus the status code, or set to "Throwable" for any other failure.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun postUpdateLanguageResult(
    repository: Repository, request: Deferred<JsonObject>,
    requestUpdateLanguageLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {

    try {
        // Deferred.await rethrows whatever the deferred failed with, so an HttpException from the
        // request reaches the first catch.
        val requestUpdateLanguage = request.await()


        requestUpdateLanguageLiveData.element.postValue(requestUpdateLanguage)


    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        val exception = JsonObject()
        exception.addProperty("Exception", "HttpException")
        exception.addProperty("code", e.code())
        requestUpdateLanguageLiveData.element.postValue(exception)
    } catch (throwable: Throwable) {
        // Every non-HTTP failure ends here and posts no status code.
        Utils.println(repository.context, throwable.toString())
        val exception = JsonObject()
        exception.addProperty("Exception", "Throwable")
        requestUpdateLanguageLiveData.element.postValue(exception)
    }
}
