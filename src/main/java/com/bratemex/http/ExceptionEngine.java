/*
 * Maps a network or parsing failure to a message for the user, and logs the throwable under one
 * tag.
 */
package com.bratemex.http;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionEngine {
    private static final String TAG = "ExceptionEngine";

    /**
     * Turns a transport failure into a message for the user and logs it.
     */
    public static String handleException(Throwable t) {
        String message;
        // The order matters because SocketTimeoutException, ConnectException and
        // UnknownHostException are all IOExceptions, so the specific checks must run before the
        // general IOException branch. Anything that is not an IOException is reported as a parse
        // error.
        if (t instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (t instanceof IOException) {
            message = "网络异常，请稍后重试";
        } else {
            message = "数据解析异常";
        }
        Log.e(TAG, message, t);
        return message;
    }
}
