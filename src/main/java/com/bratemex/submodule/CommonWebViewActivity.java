/*
 * Shows a web page inside the app and lets the page and the toolbar trigger native actions.
 * initView reads the URL, title, share type and id from the launching intent, configures the
 * WebView, and loads the URL with a client tag added. For share types 1 and 2 it also fetches
 * share content in the background. The share button opens a dialog whose callback shares that
 * content with a downloaded thumbnail. The WebViewClient keeps http and https navigation in the
 * view and can hand one login page to an installed app, while a JavaScript bridge named androidFun
 * opens native detail screens.
 */
package com.bratemex.submodule;

import android.annotation.SuppressLint;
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
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.bean.StoreShareBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 通用WebView
 */

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, WeiXinShareDialog.ShareButtonClickListen {


    private static final String TAG = "CommonWebViewActivity";
    public static final String COMMON_WEB_URL = "com.bratemex.submodule.CommonWebViewActivity";
    public static final String COMMON_WEB_TITL = "com.bratemex.submodule.CommonWebViewActivity.common_titl";
    public static final String SHARE_TYPE = "com.bratemex.submodule.CommonWebViewActivity.sharetype";
    public static final String SHARE_ID = "com.bratemex.submodule.CommonWebViewActivity.share_id";
    /**
     * Filled from SHARE_ID; it is -1 when the extra is absent.
     */
    private long shareId;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.commen_webview)
    WebView webView;
    /**
     * A value of -1 hides the share button. Values 1 and 2 pick which share request runs, and any
     * other value shows the button with no content to share.
     */
    private int shareType;
    @BindView(R.id.commodity_title)
    TextView title;

    @BindView(R.id.goback_rl)
    RelativeLayout goback;

    @BindView(R.id.share_button)
    ImageView shareButton;

    private String mLoadUrl;

    private String titleContent = "";
    private WeiXinShareDialog weiXinShareDialog;
    /**
     * Stays null until a share request succeeds, and onShareClick does nothing while it is null.
     */
    private StoreShareBean shareContent;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mLoadUrl = intent.getStringExtra(COMMON_WEB_URL);
            titleContent = intent.getStringExtra(COMMON_WEB_TITL);
            shareType = intent.getIntExtra(SHARE_TYPE, -1);
            // The extra may have been stored as an int or as a long. getLongExtra returns its
            // default when the stored value is not a long, and that default reads the value as an
            // int. For example, an int 7 yields 7, and a missing extra yields -1.
            shareId = intent.getLongExtra(SHARE_ID, intent.getIntExtra(SHARE_ID, -1));
        }

        goback.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // A missing title extra leaves titleContent null, which the TextView shows as empty text.
        title.setText(titleContent);
        // configureWebView must run before loadUrl so that the user agent, the clients and the
        // bridge apply to the first page.
        configureWebView();
        if (shareType == -1) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
        String handlerUrl = handlerUrl( mLoadUrl );
        webView.loadUrl( handlerUrl );
        // The share request runs after the page load has started and does not wait for it.
        lodeShareDate();
    }

    /**
     *
     * @param url url不为空加上统一参数
     */
    private String handlerUrl(String url ) {
        // A null or empty URL yields an empty string, and initView still passes that string to
        // loadUrl.
        if (TextUtils.isEmpty( url ) ) {
            return "";
        }
        Uri parse = Uri.parse( url );
        Uri.Builder builder = parse.buildUpon();
        // Adds the client tag to the query, e.g. "p?x=1" becomes
        // "p?x=1&userAgent=bratemex_android_" plus the version name. The same tag is appended to
        // the user agent in configureWebView.
        builder.appendQueryParameter( "userAgent" ,"bratemex_android_"+ MyApplication.getInstance().getVersionName()) ;
        Log.i( TAG ,"handlerUrl: "+" url = "+ builder.toString());
        return  builder.toString() ;
    }

    private void lodeShareDate() {
        // Type 2 uses the local share request and type 1 the store request; any other type leaves
        // shareContent null.
        if (shareType == 2) {
            loadLocal();
        } else if (shareType == 1) {
            loadStore();
        }
    }

    private void loadLocal() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", shareId);
        HttpUtils.getInstance().getLocalShareBean(map, new JsonCallBack<StoreShareBean>() {
            @Override
            protected void onSuccess(StoreShareBean data) {
                shareContent = data;
            }

            // Failures are ignored, so shareContent stays null and a later share tap only closes
            // the dialog.
            @Override
            protected void onFailed(Call<BaseResponse<StoreShareBean>> call, Throwable t) {

            }
        });
    }

    private void loadStore() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", shareId);
        HttpUtils.getInstance().getStoreShareBean(map, new JsonCallBack<StoreShareBean>() {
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
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the view fetch each page from the network rather than from its
        // cache.
        settings.setCacheMode(settings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // DOM storage lets the loaded pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // Appends ";bratemex_android_" plus the version to the stock user agent, so pages can
        // tell they run inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + ";bratemex_android_" + MyApplication.getInstance().getVersionName() );
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(mChromeClient);
        webView.setWebViewClient(mWebViewClient);
        /** native 通信 */
        CommonNative commonNative = new CommonNative();
        /** 跳转详情 通信方式 */
        webView.addJavascriptInterface(commonNative, "androidFun");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only network URLs are handed to another app through ACTION_VIEW; other schemes,
                // such as data or blob links, are dropped.
                if (!URLUtil.isNetworkUrl(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * progressBar can be null once the bindings have been cleared, so each callback checks it
     * before use.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                // 设置加载进度
                progressBar.setProgress(newProgress);
            }
        }

    };

    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                // 显示进度条
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Tracks the last page that finished loading, including pages reached by navigating
            // inside the view.
            mLoadUrl = url;
            if (progressBar != null) {
                // 隐藏进度条
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so a page with a rejected certificate is not
            // shown.
            if (handler != null) {
                handler.cancel();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 对webView内的跳转监听
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            // The handoff needs three things: a non-empty URL, the matched login page in it, and
            // the checked app installed on the device.
            if (!TextUtils.isEmpty(url) &&
                    // 跳转拼多多地址
                    url.contains("mobile.yangkeduo.com/login.htm") &&
                    // 是否安装拼多多app
                    Util.checkHasInstalledApp( mContext, "com.xunmeng.pinduoduo" ) ) {
                /**
                 * 用户已经安装拼多多
                 * 解码url链接取出from参数
                 */
                String decode = URLDecoder.decode(url);
                Log.i(TAG, "shouldOverrideUrlLoading:  decode = " + decode);
                // The login URL carries its target page in an encoded from parameter, so the whole
                // URL is decoded before that parameter is read. Only a from value that starts with
                // the expected web prefix hands off to the app and closes this screen.
                String from = Uri.parse(decode).getQueryParameter("from");
                if (isPinDuoWebUrl(from)) {
                    goToPinDuo(from);
                    finish();
                    return true;
                }
            }
            // Returning true stops the WebView from loading the URL. http and https URLs therefore
            // load in place, while any other scheme, such as tel or an app link, is neither loaded
            // nor opened.
            boolean networkUrl = URLUtil.isNetworkUrl(url);
            return !networkUrl;
        }

    };
    /**
     * 把拼多多网页地址换成拼多多App的地址并打开
     *
     * @param from
     */
    private void goToPinDuo(String from) {
        // Checks the prefix again so the method can be called on its own with any value.
        if (!isPinDuoWebUrl(from)) {
            return;
        }
        // The web prefix is swapped for the app's custom scheme, and the rest of the path and
        // query carries over unchanged.
        String replace = from.replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(replace));
        startActivity(intent);
    }

    /**
     * A null value returns false.
     */
    private static boolean isPinDuoWebUrl(String from) {
        return from != null && from.startsWith("https://mobile.yangkeduo.com/");
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen, and the share button opens the share dialog.
        switch (v.getId()) {

            case R.id.goback_rl:
                finish();
                break;

            case R.id.share_button:
                showShareDialog();
                break;

        }

    }

    private void showShareDialog() {
        weiXinShareDialog = WeiXinShareDialog.newInstance();
        // Registers the activity so that onShareClick receives the user's choice.
        weiXinShareDialog.setOnShareClickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }

    }

    @Override
    public void onShareClick(int weixin) {
        // The dialog is dismissed before the null check, so a tap with no share content only
        // closes it. The weixin argument does not reach the share call.
        weiXinShareDialog.dismiss();
        if (shareContent == null) {
            return;
        }
        // A null or empty shareImg falls back to a fixed default image.
        String url = TextUtils.isEmpty(shareContent.shareImg) ? "https://bratemex.oss-cn-beijing.aliyuncs.com/default-share.png" : shareContent.shareImg;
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

    /**
     * native通信
     */
    public class CommonNative {
        /**
         * Called from page script as androidFun.navigateToProductDetail with a JSON string. For
         * example, '{"id":12}' opens the commodity detail screen with 12 under that screen's extra
         * key. Malformed JSON or a missing id throws JSONException, which is printed, and nothing
         * opens. Bridge methods run on a WebView background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void navigateToProductDetail(String data) {

            try {
                JSONObject jsonObject = new JSONObject(data);
                long id = jsonObject.getLong("id");
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", id);
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Follows the same contract as navigateToProductDetail but opens the store detail screen
         * instead.
         */
        @JavascriptInterface
        public void navigateToBusinessDetail(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                long id = jsonObject.getLong("id");
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity", id);
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
