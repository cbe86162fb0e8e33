/*
 * Builds one shared OkHttpClient on first use, with fixed connect and read timeouts and an
 * interceptor that adds identity headers to every request. Callers take the client from
 * getInstance().getOkHttpClient(). The header values are read from preferences on each request, so
 * a new sign-in takes effect on the next call without rebuilding the client.
 */
package com.bratemex.http;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.sinmore.library.util.SPManagerDefault;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app. Every request carries the signed-in user's token and uid and
 * the app's identity, under the names the web pages get in their user agent.
 */
public class HttpClientHelper {
    private static HttpClientHelper instance;
    private final OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads racing on first use cannot build two clients.
     */
    public static synchronized HttpClientHelper getInstance() {
        if (instance == null) {
            instance = new HttpClientHelper();
        }
        return instance;
    }

    private HttpClientHelper() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read on each request rather than cached, so the token and uid follow the
                        // current sign-in. A value that was never stored is sent as an empty
                        // header.
                        SPManagerDefault sp = SPManagerDefault.getInstance();
                        // header() replaces any header of the same name the caller set, so these
                        // values win over the caller's.
                        Request request = chain.request().newBuilder()
                                .header("LinvintownSource", "android")
                                .header("LinvintownToken", sp.getString(ProjectConst.APP_TOKEN, ""))
                                .header("LinvintownUid", sp.getString(ProjectConst.USER_UID, ""))
                                .header("LinvintownUUID", sp.getString(MyApplication.KEY_PHONE_UUID, ""))
                                .header("LinvintownVersion", MyApplication.getInstance().getVersionName())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
