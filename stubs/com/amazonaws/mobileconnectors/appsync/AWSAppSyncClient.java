// Stand-in for com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
// (com.amazonaws:aws-android-sdk-appsync), which no registry serves. It runs a mutation for real:
// the operation's variables go through its InputFieldMarshaller into JSON, the request
// {"query": <document>, "variables": {...}} is POSTed with the OkHttpClient it was given to the
// AppSync endpoint (awsconfiguration.json: AppSync -> Default -> ApiUrl; the JVM system property
// driverapp.appsyncUrl overrides it), and the reply's "data" goes through the operation's
// ResponseFieldMapper and wrapData into the Response handed to the callback. No offline queue, no
// cache, no subscriptions; the request headers (API key, ...) are the OkHttp interceptors' work.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import org.json.JSONObject;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AWSAppSyncClient {
    /** JVM system property that, when set, replaces the endpoint URL of awsconfiguration.json. */
    public static final String URL_PROPERTY = "driverapp.appsyncUrl";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient httpClient;
    private final String configuredUrl;

    private AWSAppSyncClient(OkHttpClient httpClient, String configuredUrl) {
        this.httpClient = httpClient;
        this.configuredUrl = configuredUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> GraphQLCall<T> mutate(Mutation<D, T, V> mutation) {
        return callback -> execute(mutation, callback);
    }

    private <D extends Operation.Data, T, V extends Operation.Variables> void execute(Operation<D, T, V> operation,
                                                                                      GraphQLCall.Callback<T> callback) {
        String url = System.getProperty(URL_PROPERTY, configuredUrl);
        if (url == null || url.isEmpty()) {
            callback.onFailure(new ApolloException("No AppSync ApiUrl in awsconfiguration.json"));
            return;
        }
        String body;
        try {
            StringWriter out = new StringWriter();
            JsonWriter json = new JsonWriter(out);
            json.beginObject();
            json.name("query").value(operation.queryDocument());
            json.name("variables").beginObject();
            operation.variables().marshaller().marshal(new JsonInputFieldWriter(json));
            json.endObject();
            json.endObject();
            json.close();
            body = out.toString();
        } catch (IOException | RuntimeException e) {
            callback.onFailure(new ApolloException("Failed to write the operation's variables", e));
            return;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApolloException("Failed to execute http call", e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response httpResponse) {
                Response<T> response;
                try (ResponseBody responseBody = httpResponse.body()) {
                    if (!httpResponse.isSuccessful()) {
                        callback.onFailure(new ApolloException("HTTP " + httpResponse.code() + " " + httpResponse.message()));
                        return;
                    }
                    response = parse(operation, responseBody.string());
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(new ApolloException("Failed to parse http response", e));
                    return;
                }
                callback.onResponse(response);
            }
        });
    }

    private static <D extends Operation.Data, T, V extends Operation.Variables> Response<T> parse(Operation<D, T, V> operation,
                                                                                                  String text) {
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        T data = null;
        JsonElement dataJson = reply.get("data");
        if (dataJson != null && dataJson.isJsonObject()) {
            D mapped = operation.responseFieldMapper().map(new JsonResponseReader(dataJson.getAsJsonObject()));
            data = operation.wrapData(mapped);
        }
        List<Error> errors = new ArrayList<>();
        JsonElement errorsJson = reply.get("errors");
        if (errorsJson != null && errorsJson.isJsonArray()) {
            for (JsonElement error : errorsJson.getAsJsonArray()) {
                JsonElement message = error.isJsonObject() ? error.getAsJsonObject().get("message") : null;
                errors.add(new Error(message != null && !message.isJsonNull() ? message.getAsString() : null,
                        Collections.emptyList(), Collections.emptyMap()));
            }
        }
        return Response.<T>builder(operation).data(data).errors(errors).build();
    }

    public static class Builder {
        private OkHttpClient okHttpClient;
        private AWSConfiguration awsConfiguration;

        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public AWSAppSyncClient build() {
            JSONObject appSync = awsConfiguration != null ? awsConfiguration.optJsonObject("AppSync") : null;
            String url = appSync != null ? appSync.optString("ApiUrl", null) : null;
            return new AWSAppSyncClient(okHttpClient != null ? okHttpClient : new OkHttpClient(), url);
        }
    }
}
