/*
 * init must run before upload, because it sets logDir and fileName. Without it, upload only shows
 * the no-log toast. init points JLog's policy at a file named by the start day. upload flushes
 * JLog, reads the named file whole, and posts it as base64 JSON with the uid. The outcome toast is
 * posted back to the main looper from the OkHttp callback.
 */
package com.bratemex.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.bratemex.MyApplication;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpClientHelper;
import com.bratemex.http.UploadPhotoHelper;
import com.bratemex.http.UrlConstants;
import com.bratemex.utils.Util;
import com.cyvilor.cmlog.JLog;
import com.cyvilor.cmlog.intercept.BaseIntercept;
import com.cyvilor.cmlog.policy.MMAPPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's log: JLog writes through MMAPPolicy into one file a day in the app's cmlog folder
 * (set up by MyApplication at start), and upload sends a log file to the server for support.
 */
public class CMLog {
    private static final String TAG = "CMLog";
    private static final String LOG_DIR = "cmlog";
    private static final String UPLOAD_PATH = "log/upload";
    /**
     * A 64 KB buffer handed to the MMAPPolicy.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set only by init, so getFileName keeps returning the start day's name even in a process that
     * runs past midnight.
     */
    private static String fileName;
    private static File logDir;

    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), LOG_DIR);
        // The name is log_ followed by year, month and day as eight digits, then .txt, so each
        // day's start gets its own file.
        fileName = "log_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".txt";
        JLog.setPolicy(new MMAPPolicy.Builder(context)
                .setLogFilePath(new File(logDir, fileName).getAbsolutePath())
                .setBufferSize(BUFFER_SIZE)
                .addIntercept(new BaseIntercept())
                .create());
        // The first line of each run records the version and the device id, so an uploaded log can
        // be matched to a build and a device.
        JLog.i(TAG, "start version " + MyApplication.getInstance().getVersionName()
                + " device " + MyApplication.getInstance().creatUUid());
    }

    /**
     * The name of today's log file.
     */
    public static String getFileName() {
        return fileName;
    }

    /**
     * Sends the named log file with the user's uid; the outcome is shown as a toast.
     */
    public static void upload(final Context context, String fileName, String uid) {
        // Flushes first so that buffered lines reach the file before its length is checked and it
        // is read.
        JLog.flush();
        // Guards the case where init has not run (logDir is null) or no name was given. Both
        // cases, like a missing or empty file, end in the no-log toast.
        File file = logDir == null || fileName == null ? null : new File(logDir, fileName);
        if (file == null || !file.exists() || file.length() == 0) {
            Util.getInstance().showMessage(context, "暂无日志");
            return;
        }
        JsonObject body = new JsonObject();
        try {
            body.addProperty("uid", uid);
            body.addProperty("fileName", fileName);
            // The whole file is loaded into memory, and the base64 text is about four thirds of
            // its size.
            body.addProperty("content", Base64.encodeToString(UploadPhotoHelper.readFile(file), Base64.NO_WRAP));
        } catch (IOException e) {
            Util.getInstance().showMessage(context, "日志读取失败");
            return;
        }
        Request request = new Request.Builder()
                .url(UrlConstants.APP_HOST + UPLOAD_PATH)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // Created on the caller's thread but bound to the main looper, so toasts from the OkHttp
        // callback show on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpClientHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(handler, context, "日志上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                // Stays null for an HTTP error or a body that cannot be parsed, and both give the
                // failure toast. The raw BaseResponse is enough because only the code is checked.
                BaseResponse result = null;
                if (response.isSuccessful()) {
                    try {
                        result = new Gson().fromJson(text, BaseResponse.class);
                    } catch (RuntimeException e) {
                        result = null;
                    }
                }
                show(handler, context, result != null && result.isResultOk() ? "日志上传成功" : "日志上传失败");
            }
        });
    }

    /**
     * Posts the toast through the handler because both callbacks run off the main thread.
     */
    private static void show(Handler handler, final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Util.getInstance().showMessage(context, message);
            }
        });
    }
}
