/*
 * Awaits one Retrofit call and posts its outcome to the LiveData held in the ref: the JSON body on
 * success, otherwise a logged error turned into a small JSON object. Observers tell failure from
 * success by the "Exception" key.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

internal suspend fun awaitArticals(
    request: Call<JsonObject>,
    liveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        val result = request.await()
        liveData.element.postValue(result)
    } catch (httpException: HttpException) {
        Utils.println(repository.context, httpException.toString())
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        // For example, a 404 response posts {"Exception":"HttpException","code":404}.
        error.addProperty("code", httpException.code())
        liveData.element.postValue(error)
    }catch (throwable: Throwable) {
        Utils.println(repository.context, throwable.toString())
        val error = JsonObject()
        // Any other failure, such as a network error, carries no "code" key.
        error.addProperty("Exception", "Throwable")
        liveData.element.postValue(error)
    }
}
