/*
 * Reads an image file, sends it as base64 in a JSON body to the upload endpoint, and parses the
 * envelope, whose data is the image URL. The success and each failure are posted to the main
 * looper and given to the one listener held by the singleton. A screen must therefore set itself
 * as listener before calling uploadImage. A later setUploadPhotoListen redirects the answers of
 * uploads still in flight.
 */
package com.bratemex.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one photo to the server (signed in, through the app's HTTP client) and hands the URL
 * the server gives it to the listener, on the main thread. The last set listener gets every
 * answer.
 */
public class UploadPhotoHelper {
    private static final String UPLOAD_PATH = "upload/image";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static UploadPhotoHelper instance;
    /**
     * Bound to the main looper because OkHttp callbacks run on a background thread, and listeners
     * touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    /**
     * One listener serves all uploads. While it is null, results are dropped.
     */
    private UploadPhotoListen mUploadPhotoListen;

    public static synchronized UploadPhotoHelper getInstance() {
        if (instance == null) {
            instance = new UploadPhotoHelper();
        }
        return instance;
    }

    public interface UploadPhotoListen {
        void onUploadListenSeuccess(String url);

        void onUploadListenFail(String erro);
    }

    public void setUploadPhotoListen(UploadPhotoListen uploadPhotoListen) {
        mUploadPhotoListen = uploadPhotoListen;
    }

    public void uploadImage(String path) {
        File file = new File(path);
        JsonObject body = new JsonObject();
        try {
            body.addProperty("fileName", file.getName());
            // NO_WRAP keeps the base64 on one line, so the JSON string value contains no newlines.
            body.addProperty("image", Base64.encodeToString(readFile(file), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure reaches the listener like a network failure, and no request is sent.
            fail("图片读取失败");
            return;
        }
        Request request = new Request.Builder()
                .url(UrlConstants.APP_HOST + UPLOAD_PATH)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // enqueue runs the call off the caller's thread, and the callback below runs on an OkHttp
        // thread.
        HttpClientHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("上传失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, and string() consumes and closes it.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    fail("服务器异常，请稍后重试");
                    return;
                }
                BaseResponse<String> result;
                try {
                    // A body that is not valid JSON throws a RuntimeException, which is caught
                    // below and turned into a failure. Empty text makes Gson return null, which is
                    // handled the same way.
                    result = mGson.fromJson(text, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    result = null;
                }
                // There are three failure cases: a body that cannot be parsed, a server code other
                // than 200 (its message is shown), or an OK envelope with no URL.
                if (result == null || !result.isResultOk() || result.getData() == null) {
                    fail(result == null ? "上传失败" : result.getMessage());
                    return;
                }
                final String url = result.getData();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked on the main thread when the result is delivered,
                        // so whichever listener is current at that moment gets the answer.
                        if (mUploadPhotoListen != null) {
                            mUploadPhotoListen.onUploadListenSeuccess(url);
                        }
                    }
                });
            }
        });
    }

    private void fail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUploadPhotoListen != null) {
                    mUploadPhotoListen.onUploadListenFail(message);
                }
            }
        });
    }

    /**
     * The bytes of a file, for an upload's body (CMLog sends its log files with it too).
     */
    public static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Loops until read returns -1 at end of file. Because buf is not empty, read does not
            // return 0 before the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The finally block closes the stream even when a read throws.
            in.close();
        }
    }
}
