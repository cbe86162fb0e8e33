/*
 * Shows a web page in a WebView and lets the user share a product or store item through a share
 * dialog. initView reads the URL, title, share id and share type from the launching intent,
 * configures the WebView, and loads the URL with a version tag appended. It then fetches share
 * content for share type 1 or 2. The fetched StoreShareBean is kept in shareContent and read
 * later, when a share option is picked. Page JavaScript can open product or store detail screens
 * through the bridge named androidFun, and one specific login link is redirected to an installed
 * native app.
 */
package com.bratemex.submodule.store;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.store.bean.StoreShareBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EmpteyWebViewActivity extends BaseActivity implements View.OnClickListener, WeiXinShareDialog.ShareButtonClickListen {

    /**
     * 普通网页浏览
     */
    public static final String COMMON_WEB_URL = "com.bratemex.submodule.CommonWebViewActivity";
    /***自定义分享的想要显示的文字***/
    public static final String COMMON_WEB_TITL = "com.bratemex.submodule.CommonWebViewActivity.common_titl";

    //可分享商品的id，以及对应的分享内容获取类型
    public static final String SHARE_ID = "com.bratemex.submodule.CommonWebViewActivity.share_id";
    public static final String SHARE_TYPE = "com.bratemex.submodule.CommonWebViewActivity.sharetype";

    @BindView(R.id.commen_webview)
    WebView webView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.commodity_title)
    TextView title;

    @BindView(R.id.share_button)
    ImageView shareButton;

    @BindView(R.id.goback_rl)
    RelativeLayout goback;

    /**
     * Starts as the intent URL and is overwritten with each page's URL once it finishes loading.
     */
    private String mLoadUrl;
    private static final String TAG = "CommonWebViewActivity";
    private String titleContent = "";

    private WeiXinShareDialog weiXinShareDialog;
    private StoreShareBean shareContent;

    //区分分享内容的标识字段：1 加载商店分享内容，2 加载本地分享内容
    private int shareType;
    /**
     * Read from the intent with a default of 0. When shareType is also left at 0, no share content
     * is requested.
     */
    private long shareId;


    /**
     * Only forwards load progress, 0 to 100, to the progress bar; the title callback just defers
     * to the default.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The null check covers progress callbacks that arrive after the bound views have been
            // cleared.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keeps mLoadUrl in step with redirects and in-page navigation, so it holds the last
            // finished page rather than the original extra.
            mLoadUrl = url;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            // A URL is intercepted only if it is non-empty, contains one particular login page
            // path, and the matching native app package is installed.
            if (!TextUtils.isEmpty(url) && url.contains("mobile.yangkeduo.com/login.htm")) {
                //登录到拼多多
                if (Util.checkHasInstalledApp(mContext, "com.xunmeng.pinduoduo")) {
                    String decode = URLDecoder.decode(url);
                    Log.i(TAG, "shouldOverrideUrlLoading:  decode = " + decode);
                    String param = Uri.parse(decode).getQueryParameter("from");
                    // If from is absent, control falls through to the network check below, and the
                    // page loads in the WebView as usual.
                    if (param != null) {
                        // After handing the link to the native app, the activity closes itself;
                        // returning true stops the WebView from loading the login page.
                        goToPinDuo(param);
                        finish();
                        return true;
                    }
                }
            }

            // Returns false for http and https URLs, so the WebView loads them itself. Any other
            // scheme returns true and is not loaded.
            return !URLUtil.isNetworkUrl(url);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Missing extras leave the URL and title null and both the id and the type at 0.
        Intent intent = getIntent();
        if (intent != null) {
            mLoadUrl = intent.getStringExtra(COMMON_WEB_URL);
            titleContent = intent.getStringExtra(COMMON_WEB_TITL);
            shareId = intent.getLongExtra(SHARE_ID, 0);
            shareType = intent.getIntExtra(SHARE_TYPE, 0);
        }

        goback.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        title.setText(titleContent);

        // Settings, clients and the JavaScript bridge are installed before loadUrl so that they
        // apply to the first page.
        configureWebView();
        webView.loadUrl(handlerUrl(mLoadUrl));

        // Until a share request succeeds, shareContent stays null and picking a share option does
        // nothing.
        lodeShareDate();
    }

    /**
     * Returns an empty string for a null or empty URL. Otherwise it appends a userAgent query
     * parameter, so a URL ending in ?a=1 becomes ?a=1&userAgent=bratemex_android_ followed by the
     * app's version name.
     */
    private String handlerUrl(String loadUrl) {

        if (TextUtils.isEmpty(loadUrl))
            return "";

        Uri.Builder uriBuilder = Uri.parse(loadUrl).buildUpon();
        uriBuilder.appendQueryParameter("userAgent", "bratemex_android_" + MyApplication.getInstance().getVersionName());

        Log.i(TAG, "handlerUrl:  url = " + uriBuilder.toString());
        return uriBuilder.toString();
    }


    private void lodeShareDate() {
        // Type 2 uses the local share request and type 1 the store one. Any other value, including
        // the default 0, fetches nothing.
        if (shareType == 2) {
            loadLocal();
        } else if (shareType == 1) {
            loadStore();
        }
    }

    private void loadLocal() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);
        HttpUtils.getInstance().getLocalShareBean(params, new JsonCallBack<StoreShareBean>() {
            @Override
            protected void onSuccess(StoreShareBean data) {
                shareContent = data;
            }

            // Failure is ignored, leaving shareContent null, so the share options do nothing.
            @Override
            protected void onFailed(Call<BaseResponse<StoreShareBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Same as loadLocal but uses the store share request; its failures are likewise ignored.
     */
    private void loadStore() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);
        HttpUtils.getInstance().getStoreShareBean(params, new JsonCallBack<StoreShareBean>() {
            @Override
            protected void onSuccess(StoreShareBean data) {
                shareContent = data;
            }

            @Override
            protected void onFailed(Call<BaseResponse<StoreShareBean>> call, Throwable t) {

            }
        });
    }


    @SuppressLint("JavascriptInterface")
    private void configureWebView() {

        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for page scripts to call the androidFun bridge.
        settings.setJavaScriptEnabled(true);
        // Every request goes to the network without reading the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");

        // A wide viewport together with overview mode lays pages out at their own viewport width
        // and starts them zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);

        // The same app tag is added to the user agent here and to the URL query in handlerUrl, so
        // a page can detect the app either way.
        settings.setUserAgentString(settings.getUserAgentString() + ";bratemex_android_" + MyApplication.getInstance().getVersionName());

        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(mChromeClient);
        webView.setWebViewClient(mWebViewClient);
        // Page script invokes bridge methods on a WebView thread, not the main thread.
        webView.addJavascriptInterface(new CommonNative(), "androidFun");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved. The URL is handed to whatever app handles a view intent
                // for it, and the catch keeps the activity running when no app does.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "onDownloadStart: no app handles " + url, e);
                }
            }
        });

    }

    private void goToPinDuo(String param) {
        // Swaps the https prefix of the from value for a custom app scheme; a value without that
        // prefix is passed on unchanged.
        String url = param.replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Both bridge methods expect a JSON string with a numeric id field. Malformed JSON or a
     * missing id throws JSONException, which is caught, so no screen opens.
     */
    public class CommonNative {

        @JavascriptInterface
        public void navigateToProductDetail(String param) {
            try {
                JSONObject json = new JSONObject(param);
                long id = json.getLong("id");
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                // The id is passed under a key equal to the destination activity's full class
                // name.
                intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", id);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void navigateToBusinessDetail(String param) {
            try {
                JSONObject json = new JSONObject(param);
                long id = json.getLong("id");
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity", id);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.share_button:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        weiXinShareDialog = WeiXinShareDialog.newInstance();
        weiXinShareDialog.setOnShareClickListen(this);

        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onShareClick(int type) {
        weiXinShareDialog.dismiss();
        // With no share content loaded, the dialog just closes and nothing is shared.
        if (shareContent != null) {

            // A null or empty share image falls back to a fixed default image.
            String url = TextUtils.isEmpty(shareContent.shareImg) ? "https://bratemex.oss-cn-beijing.aliyuncs.com/default-share.png" : shareContent.shareImg;

            // Glide decodes the image as a 250 by 250 bitmap and only then calls shareMessage, so
            // sharing waits for the image; if the load fails, shareMessage is never called.
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(250, 250) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Util.getInstance().shareMessage(shareContent.shareText, shareContent.shareWeappPath, resource);
                        }
                    });
        }
    }

}
