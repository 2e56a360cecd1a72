package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.user.UserParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Throwable throwable);
    }

    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Headers buildHeaders(String body) {
        return Headers.of("Content-Type", MEDIA_TYPE.toString());
    }

    public static String buildRequestParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("common", new UserParams.CommonParams().build());
        } catch (JSONException e) {
            android.util.Log.e("HttpClient", "buildRequestParams", e);
        }
        return jsonObject.toString();
    }

    public static void post(String url, Map<String, Object> params, Callback callback) {
        String body = new JSONObject(params).toString();
        post(url, buildHeaders(body), RequestBody.create(MEDIA_TYPE, body), callback);
    }

    public static void post(String url, Headers headers, RequestBody body, final Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).headers(headers).post(body).build();
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    deliverFailure(callback, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                final String data = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        });
    }

    private static void deliverFailure(final Callback callback, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable);
            }
        });
    }
}
