/*
 * Handles the Retrofit reply to a version check for DashbordActivity. onResponse compares the
 * server's version with the versionCode given at construction and shows a forced or optional
 * update dialog through Utils. On HTTP 403 it signs the activity out, and other failures are only
 * logged.
 */
package com.ralsazo.driverapp.activities

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VersionCheckCallback(private val versionCode: Int, private val activity: DashbordActivity) :
    Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        Utils.println("getVersionFromServer onFailure :-:$t")
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        try {
            Utils.println("getVersionFromServer response:-:$response")
            // The body is used only when the HTTP status is 200, "responseMessage" is present and
            // "responseCode" reads as the string "200".
            if (response.code() == 200) {
                val jsonResoonse = response.body()
                if (jsonResoonse != null) {
                    Utils.println("getVersionFromServer response  :$jsonResoonse")
                    var serviceDTO: JsonObject
                    if (jsonResoonse.has("responseMessage")){
                        val responseMessage = jsonResoonse.get("responseMessage").asString
                        val code = jsonResoonse.get("responseCode").asString
                        if(code.equals("200")){
                            serviceDTO = if(jsonResoonse.has("serviceDTO"))
                                jsonResoonse.get("serviceDTO") as JsonObject
                            else
                                JsonObject();
                            // Missing fields default to version 1 and no forced update. For
                            // example, with versionCode 5, version 7 and isForceUpdate true show
                            // the force dialog, version 7 without the flag shows the cancellable
                            // one, and version 5 shows nothing.
                            val serverVersion = if(serviceDTO.has("version"))serviceDTO.get("version").asInt else 1
                            val isForceUpdate = if(serviceDTO.has("isForceUpdate"))serviceDTO.get("isForceUpdate").asBoolean else false
                            if (serverVersion > versionCode) {
                                if (isForceUpdate)
                                    Utils.showForceUpdateDialog(activity)
                                else
                                    Utils.showNewUpdateDialogWithCancel(activity)
                            }
                        }
                    }
                }
            } else {
                if (response.code() == 400) {
                    Utils.println(" Server Error ")
                } else if (response.code() == 403) {
                    Utils.println(" Session Expier ")
                    activity.signOutOnTokenExpired()
                } else {
                    Utils.println(" Unkown errr ")
                }
            }
        } catch (ex: Exception) {
        }
    }
}
