package com.kepler.jd.login;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import org.json.JSONException;

/**
 * Stand-in for the JD Kepler SDK's entry point (com.kepler.jd). Kepler can't be had here: this
 * plain stand-in hands the page's URL (or the JD order list's) to the system's browser and tells
 * the caller's OpenAppAction how it went: STATUS_OPENING first, then STATUS_OPENED, or
 * STATUS_FAILED when the task was cancelled, the URL is empty or no browser takes it.
 */
public class KeplerApiManager {
    static final String ORDER_LIST_URL = "https://home.m.jd.com/myJd/order/orderList.action";

    private static KeplerApiManager instance;
    private static Application application;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Called once at the app's start. */
    public static void asyncInitSdk(Application app) {
        application = app;
    }

    public static KeplerApiManager getWebViewService() {
        if (instance == null) {
            instance = new KeplerApiManager();
        }
        return instance;
    }

    public void openOrderListWebViewPage(KeplerAttachParameter parameter) throws KeplerBufferOverflowException {
        openUrl(application, ORDER_LIST_URL);
    }

    public KelperTask openJDUrlPage(final String url, KeplerAttachParameter parameter, final Context context,
                                    final OpenAppAction action, int timeOut)
            throws KeplerBufferOverflowException, JSONException {
        final KelperTask task = new KelperTask();
        action.onStatus(OpenAppAction.STATUS_OPENING);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (task.isCancel() || !openUrl(context, url)) {
                    action.onStatus(OpenAppAction.STATUS_FAILED);
                } else {
                    action.onStatus(OpenAppAction.STATUS_OPENED);
                }
            }
        });
        return task;
    }

    private static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
