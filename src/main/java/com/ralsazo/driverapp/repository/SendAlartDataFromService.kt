/*
 * Awaits a deferred request and stores its JSON result in the caller's holder instead of returning
 * it.
 */
package com.ralsazo.driverapp.repository

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import retrofit2.HttpException

suspend fun sendAlartDataFromService(responce: Ref.ObjectRef<JsonObject>, request: Deferred<JsonObject>, repository: Repository) {
    try {
        responce.element = request.await()
    } catch (e: HttpException) {
        Utils.println(repository.context, e.toString())
        // The assignment never ran, so the marker goes onto the object the caller placed in the
        // holder beforehand.
        responce.element.addProperty("Exception", "HttpException")
    } catch (e: Throwable) {
        Utils.println(repository.context, e.toString())
        responce.element.addProperty("Exception", "Throwable")
    }

}
