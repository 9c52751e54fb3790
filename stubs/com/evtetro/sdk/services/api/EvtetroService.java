// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the base of the SDK's web
// services (Retrofit over one shared OkHttp client). That client installs the first commit's
// InitialiserInterceptor, so every SDK web call passes the licence check ("whoami") first; the
// stand-in licence server refuses, so the interceptor answers each call with its own
// "SDK not initialised" reply and the request is never sent.
package com.evtetro.sdk.services.api;

import android.os.Handler;
import android.os.Looper;

import com.evtetro.sdk.services.account.EvtetroAccountManager;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class EvtetroService<T, S> {
    private static OkHttpClient httpClient;

    private final Class<S> serviceType;
    private S service;
    private Call<T> call;

    public EvtetroService(Class<S> serviceType) {
        this.serviceType = serviceType;
    }

    /** Subclasses that are AutoValue classes redeclare this abstract so that it is a property. */
    public abstract String baseUrl();

    protected abstract Call<T> initializeCall();

    /** The REST key the app set on the account manager ("" when none), for the services' paths. */
    protected static String restApiKey() {
        String key = EvtetroAccountManager.getInstance().getRestAPIKey();
        return key != null ? key : "";
    }

    public GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    /** The flag tells whether the call needs the SDK login; the licence check runs for every call either way. */
    public S getLoginService(boolean loginRequired) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(httpClient())
                    .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()))
                    .callbackExecutor(mainThread())
                    .build()
                    .create(serviceType);
        }
        return service;
    }

    public void enqueueCall(Callback<T> callback) {
        getCall().enqueue(callback);
    }

    public Response<T> executeCall() throws IOException {
        return getCall().execute();
    }

    public void cancelCall() {
        getCall().cancel();
    }

    public boolean isExecuted() {
        return getCall().isExecuted();
    }

    private Call<T> getCall() {
        if (call == null) call = initializeCall();
        return call;
    }

    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            InitialiserInterceptor initialiser = new InitialiserInterceptor();
            httpClient = new OkHttpClient.Builder().addInterceptor(initialiser).build();
            initialiser.setHttpClient(httpClient);
        }
        return httpClient;
    }

    /** Callbacks run on the main thread, as Retrofit does on a device. */
    private static Executor mainThread() {
        Looper main = Looper.getMainLooper();
        if (main == null) return Runnable::run;
        final Handler handler = new Handler(main);
        return handler::post;
    }
}
