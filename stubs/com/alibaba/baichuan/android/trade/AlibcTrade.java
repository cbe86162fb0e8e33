package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan). Baichuan can't be had here:
 * openByUrl hands the URL to the system's browser and answers 0; an empty URL or no browser is
 * told through onFailure and answers -1. No trade is ever reported as paid.
 */
public class AlibcTrade {
    static final int ERROR_OPEN = -1;

    public static int openByUrl(Activity activity, String pageName, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> exParams, AlibcTradeCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return 0;
            } catch (ActivityNotFoundException e) {
                callback.onFailure(ERROR_OPEN, "no app opens " + url);
                return ERROR_OPEN;
            }
        }
        callback.onFailure(ERROR_OPEN, "url is empty");
        return ERROR_OPEN;
    }
}
