/*
 * Builds a GET request from a URL and a parameter map, runs it on OkHttp's dispatcher and parses
 * the JSON body with Gson into the class the caller passes. Results reach the RequstCallBack on
 * the main thread through a single Handler. The one exception is a URL that can't be parsed, which
 * is reported at once on the calling thread. The client, the handler and the Gson instance are
 * created once and shared through getInstance.
 */
package com.bratemex.wxapi.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.bratemex.MyApplication;
import com.google.gson.Gson;
import com.sinmore.library.util.SPManagerDefault;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to WeChat's open API (access token, user info) outside the app's own server:
 * the params go into the query, the JSON answer is read into the given bean class, and the
 * callback runs on the main thread with the caller's request code. WeChat's host is replaced by
 * the setting MyApplication.KEY_WECHAT_API_HOST when it is set.
 */
public class RequestManger {
    /**
     * Serves both as the prefix searched for in incoming URLs and as the default when no host is
     * stored.
     */
    private static final String WECHAT_API_HOST = "https://api.weixin.qq.com/";
    private static RequestManger instance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private RequestManger() {
        // Connecting may take up to 15 seconds and each read up to 20 before onFailure is called.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized RequestManger getInstance() {
        if (instance == null) {
            instance = new RequestManger();
        }
        return instance;
    }

    public void requestDate(final RequstCallBack callBack, final int reqCode, String url, Map params, final Class bean) {
        // String.replace swaps every occurrence of the default host for the stored one. When
        // nothing is stored, the default itself comes back and the URL stays unchanged.
        HttpUrl httpUrl = HttpUrl.parse(url.replace(WECHAT_API_HOST,
                SPManagerDefault.getInstance().getString(MyApplication.KEY_WECHAT_API_HOST, WECHAT_API_HOST)));
        if (httpUrl == null) {
            // Called directly, not posted, so the caller gets this error before requestDate
            // returns.
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // Keys and values become text through String.valueOf, a null value becomes an
                // empty parameter, and the builder URL-encodes both.
                builder.addQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread. The body can be read only once, so it is kept
                // in body for every branch below.
                final String body = response.body() == null ? "" : response.body().string();
                // A status outside 2xx hands the raw body to onError without parsing it.
                if (!response.isSuccessful()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(body);
                        }
                    });
                    return;
                }
                Object result;
                try {
                    // Gson returns null for an empty body and throws on malformed JSON. Either way
                    // data ends up null and the raw body goes to onError.
                    result = mGson.fromJson(body, bean);
                } catch (RuntimeException e) {
                    result = null;
                }
                final Object data = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            callBack.onError(body);
                        } else {
                            // reqCode is passed back only on success, so one callback can tell its
                            // requests apart.
                            callBack.onSuccess(data, reqCode);
                        }
                    }
                });
            }
        });
    }
}
