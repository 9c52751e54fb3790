/*
 * Awaits the tips-and-tools call and posts the resulting JSON to the LiveData in the ref. An
 * HttpException posts {"Exception":"HttpException","code":status}, any other failure posts
 * {"Exception":"Throwable"}, and both are logged first.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await
import kotlin.jvm.internal.Ref

suspend fun requestTipsAndTools(
    request: Call<JsonObject>,
    getTipsAndToolsLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>,
    repository: Repository
) {
    try {
        // Suspends until the call finishes; Retrofit throws a non-2xx response as an HttpException
        // instead of returning it.
        val response = request.await()
        getTipsAndToolsLiveData.element.postValue(response)
    } catch (e: HttpException) {
        Utils.println(repository.context,e.toString())
        val errorobject= JsonObject()
        errorobject.addProperty("Exception","HttpException")
        errorobject.addProperty("code",e.code())
        getTipsAndToolsLiveData.element.postValue(errorobject)
    } catch (e: Throwable) {
        Utils.println(repository.context,e.toString())
        val errorobject=JsonObject()
        errorobject.addProperty("Exception","Throwable")
        getTipsAndToolsLiveData.element.postValue(errorobject)
    }
}
