/*
 * Hosts a single WebView that opens one fixed login page when the activity is created. onCreate
 * inflates the layout, finds the web view and calls configureWebView before loadUrl, so
 * JavaScript, DOM storage, the no-cache mode and both clients are in place before the first
 * request. The WebViewClient refuses pages with certificate errors and logs each navigation. The
 * chrome client only forwards to its base class, and downloads are handed to another app through
 * an ACTION_VIEW intent.
 */
package com.bratemex.submodule;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratemex.R;

public class TestCommonWebViewActivity extends AppCompatActivity{
    /**
     * Log tag of 23 characters, the longest tag older Android releases accept.
     */
    private final static String TAG = "TestCommonWebViewActivi";
    private WebView webView;
    /**
     * Chrome client whose title and progress callbacks only call the base implementation, so no
     * title or progress is shown on screen.
     */
    private WebChromeClient mChromeClient=new WebChromeClient(){

        /**
         * 收到网页标题时被调用
         *
         * @param view WebView
         * @param title  Webview原生标题（一般用系统的titleBar）
         *
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        //进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }
    };



    /**
     * Client that decides how page loads, certificate errors and in-page navigation are handled
     * for webView.
     */
    private WebViewClient mWebViewClient=new WebViewClient(){


        /**
         * 网页开始加载监听
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }
        /**
         * 网页加载成功
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
           //证书无效时不加载页面

                if (null != handler) {
                    // Cancelling stops the load, so a page with an invalid certificate is never
                    // shown; proceed is never called here.
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, null, error);
                }

        }




        /**
         * 网页加载前自定义跳转页面
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Each in-page navigation is logged with its target url before the decision is
            // returned.
            Log.i(TAG, "shouldOverrideUrlLoading: "+url);

            // The result is whatever the base client returns; the address handed to it is the same
            // fixed one loaded in onCreate, not the url that was requested.
            return super.shouldOverrideUrlLoading(view, "https://mobile.yangkeduo.com/login.html?from=https%3A%2F%2Fmobile.yangkeduo.com%2Fduo_three_red_packet.html%3Fpid%3DYOUR_PID%26cpsSign%3DYOUR_CPS_SIGN%26duoduo_type%3D2&refer_page_name=duo_three_red_packet&refer_page_id=10276_1566568825359_FLq7Uo1WHX&refer_page_sn=10276");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_common_web_view);


        // The view comes from the layout set just above; calling findViewById before
        // setContentView would give null.
        webView = findViewById(R.id.web_view);
        // Settings and clients must be applied before loadUrl so the first page already runs with
        // JavaScript and the no-cache mode.
        configureWebView();




        webView.loadUrl("https://mobile.yangkeduo.com/login.html?from=https%3A%2F%2Fmobile.yangkeduo.com%2Fduo_three_red_packet.html%3Fpid%3DYOUR_PID%26cpsSign%3DYOUR_CPS_SIGN%26duoduo_type%3D2&refer_page_name=duo_three_red_packet&refer_page_id=10276_1566568825359_FLq7Uo1WHX&refer_page_sn=10276");


    }


    /**
     * webview相关设置
     */

    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode lets a page that is wider than the screen open
        // zoomed out to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(mChromeClient);

        webView.setWebViewClient(mWebViewClient);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not save downloads itself; the URL is passed to whatever app
                // handles ACTION_VIEW for it, such as a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can open the URL the download is dropped and only a warning is
                    // logged, instead of the activity crashing.
                    Log.w(TAG, "onDownloadStart: no app handles " + url, e);
                }
            }
        });


    }





}
