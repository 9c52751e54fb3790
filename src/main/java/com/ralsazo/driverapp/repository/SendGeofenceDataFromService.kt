/*
 * Awaits a deferred request and writes its JSON into the caller's holder, logging the reply; on
 * failure the holder keeps its prior object plus an "Exception" marker.
 */
package com.ralsazo.driverapp.repository

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun sendGeofenceDataFromService(
    responce: Ref.ObjectRef<JsonObject>, request: Deferred<JsonObject>, repository: Repository
) {

    try {
        responce.element = request.await()
        Utils.println(repository.context,"-----responce------:-${responce.element}")
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        // The caller must have seeded the holder with a JsonObject, since this mutates it.
        responce.element.addProperty("Exception", "HttpException")
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        responce.element.addProperty("Exception", "Throwable")
    }
}
