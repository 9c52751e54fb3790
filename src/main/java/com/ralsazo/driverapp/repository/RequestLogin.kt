/*
 * Awaits a login call and reports its result through the LiveData held in the reference, turning
 * every failure into a JSON object with an "Exception" key instead of throwing.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

suspend fun requestLogin(
    apiPost: Call<JsonObject>,
    requestLoginLiveData: Ref.ObjectRef< MutableLiveData<JsonObject>>,
    repo:Repository

) {
    try {
        val data = apiPost.await()
        // postValue allows posting from any thread; observers receive the value on the main
        // thread.
        requestLoginLiveData.element.postValue(data)

    } catch (cause: HttpException) {
        Utils.println(repo.context, cause.toString())
        // For a 401 response, for example, observers receive
        // {"Exception":"HttpException","code":401}.
        val error = JsonObject()
        error.addProperty("Exception", "HttpException")
        error.addProperty("code", cause.code())
        requestLoginLiveData.element.postValue(error)
    }catch (cause: Throwable) {
        Utils.println(repo.context, cause.toString())
        val error = JsonObject()
        error.addProperty("Exception", "Throwable")
        requestLoginLiveData.element.postValue(error)
    }

}
