/*
 * Lazily builds one shared AppSync client over a custom OkHttp client and hands it out to callers.
 * getInstance must run first; until then appSyncClient returns null.
 */
package com.ralsazo.driverapp.services;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ClientFactory {
    public static volatile AWSAppSyncClient client;
    public static volatile OkHttpClient httpClient;

    public static synchronized AWSAppSyncClient appSyncClient() {
        return client;
    }

    public static synchronized AWSAppSyncClient getInstance(Context context) {
        // Only the first caller's context configures the client; later contexts are ignored.
        if (client == null) {
            AWSConfiguration aWSConfiguration = new AWSConfiguration(context);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
            // Interceptors run in the order added, so the logger sees requests after
            // NetworkInterceptor has handled them; both timeouts are 200000 ms, i.e. 200 seconds.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new NetworkInterceptor(context)).connectTimeout(200000, TimeUnit.MILLISECONDS).readTimeout(200000, TimeUnit.MILLISECONDS).addInterceptor(httpLoggingInterceptor).build();
            httpClient = okHttpClient;
            client = AWSAppSyncClient.builder().context(context).awsConfiguration(aWSConfiguration).okHttpClient(okHttpClient).build();
        }
        return client;
    }
}
