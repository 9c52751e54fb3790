/*
 * Picks which form of the external-user update request to send from whether licFront and licBack
 * are empty, then hands the resulting Deferred, wrapped in a Ref, to the matching Repository step
 * method on the main dispatcher. jsonData is sent in every form, multipartBodyAck is paired with
 * licFront and multipartBodyWeight with licBack. The two strings are only tested for emptiness and
 * are not sent here. This function posts nothing to requestUpdateExternalLiveData itself.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun updateExternalUserServiceRequest(
    repository: Repository, licFront: String?,
    jsonData: Ref.ObjectRef<RequestBody>, multipartBodyAck: Ref.ObjectRef<MultipartBody.Part>,
    multipartBodyWeight: Ref.ObjectRef<MultipartBody.Part>, licBack: String?,
    requestUpdateExternalLiveData: Ref.ObjectRef<MutableLiveData<JsonObject>>
) {

    // Both strings set: both parts are attached, so both Refs must hold a part, because a null
    // makes !! throw and the catch drops the request without calling any step method.
    if (!licFront.isNullOrEmpty() && !licBack.isNullOrEmpty())
        try {

            val requestUpdateExternalServiceDef = Ref.ObjectRef<Deferred<JsonObject>>()
            requestUpdateExternalServiceDef.element =
                repository.servcieCall.requestUpdateExternalUserService(
                    Utils.getApiHeaders(repository.context), jsonData.element,
                    multipartBodyAck.element!!, multipartBodyWeight.element!!
                )
            // The request is built in the caller's context, and only the step method runs on
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                repository.requestUpdateExternalUserServiceStep1(
                    requestUpdateExternalServiceDef,
                    requestUpdateExternalLiveData
                )
            }

        } catch (e: Exception) {
            // request failures are ignored
        }


    else if (licFront.isNullOrEmpty() && licBack.isNullOrEmpty())
        try {

            val deferedUpdateExternalUserService = Ref.ObjectRef<Deferred<JsonObject>>()
            deferedUpdateExternalUserService.element =
                repository.servcieCall.requestUpdateExternalUserService(
                    Utils.getApiHeaders(repository.context), jsonData.element
                )
            withContext(Dispatchers.Main) {
                repository.requestUpdateExternalUserServiceStep2(
                    deferedUpdateExternalUserService,
                    requestUpdateExternalLiveData
                )
            }

        } catch (e: Exception) {
            // request failures are ignored
        }


    else if (!licBack.isNullOrEmpty())
        try {

            val deferedUpdateExternalWeight = Ref.ObjectRef<Deferred<JsonObject>>()
            deferedUpdateExternalWeight.element =
                repository.servcieCall.requestUpdateExternalUserService(
                    Utils.getApiHeaders(repository.context), jsonData.element,
                    multipartBodyWeight.element!!
                )
            withContext(Dispatchers.Main) {
                repository.requestUpdateExternalUserServiceStep3(
                    deferedUpdateExternalWeight,
                    requestUpdateExternalLiveData
                )
            }

        } catch (e: Exception) {
            // request failures are ignored
        }


    else if (!licFront.isNullOrEmpty())
        try {

            val deferedUpdateExternalAck = Ref.ObjectRef<Deferred<JsonObject>>()
            deferedUpdateExternalAck.element =
                repository.servcieCall.requestUpdateExternalUserService(
                    Utils.getApiHeaders(repository.context), jsonData.element,
                    multipartBodyAck.element!!
                )
            withContext(Dispatchers.Main) {
                repository.requestUpdateExternalUserServiceStep4(
                    deferedUpdateExternalAck,
                    requestUpdateExternalLiveData
                )
            }

        } catch (e: Exception) {
            // request failures are ignored
        }


    else
        print("")

}
