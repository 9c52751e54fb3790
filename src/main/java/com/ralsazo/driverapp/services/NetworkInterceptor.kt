/*
 * Adds authentication and content headers to every outgoing OkHttp request. The token and userName
 * are read from PreferenceHelper on each call, so a new login applies from the next request
 * onward.
 */
package com.ralsazo.driverapp.services

import android.content.Context
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetworkInterceptor( val context: Context  ) : Interceptor {

    val AWS_API_KEY = "YOUR_AWS_API_KEY"

    override fun intercept(chain: Interceptor.Chain): Response {

        // Prefixing an empty string guarantees that the Authorization value is a String, even when
        // the stored token is null.
        val requestBuilder: Request.Builder = chain.request()
                .newBuilder()
                .addHeader("Authorization", "" + PreferenceHelper.getInstance(context).getValueString(Constant.AUTH_KRY))
                .addHeader("userName", PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO))
                .addHeader("Content-Type","application/graphql")
                .addHeader("x-api-key", AWS_API_KEY)
        return chain.proceed(requestBuilder.build())
    }
}
