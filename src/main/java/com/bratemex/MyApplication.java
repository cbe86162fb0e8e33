package com.bratemex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.bratemex.http.UrlConstants;
import com.bratemex.log.CMLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kepler.jd.login.KeplerApiManager;
import com.bratemex.login.LoginActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {
    public static final String KEY_PHONE_UUID = "key_phone_uuid";
    /* The server setting: the production and test hosts, and which of them is in use. */
    public static final String KEY_SERVER_HOST = "server_host";
    public static final String KEY_SERVER_TEST_HOST = "server_test_host";
    public static final String KEY_USE_TEST_HOST = "use_test_host";
    /* The host of WeChat's API, for RequestManger (WeChat's own when unset). */
    public static final String KEY_WECHAT_API_HOST = "wechat_api_host";

    private static MyApplication instance;
    private static Context context;

    public static String BaseUrl = UrlConstants.PRODUCTION_HOST;
    /**
     * Raised at each start, so the "switch region" offer is made once per start.
     */
    public static boolean isShowChangeLocation = true;
    public static boolean currencyWebLocationDialogShow = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        SPManagerDefault.init(this);
        setAppHost(SPManagerDefault.getInstance().getBoolean(KEY_USE_TEST_HOST, false));
        creatUUid();
        isShowChangeLocation = true;

        ProjectConst.wx_api = WXAPIFactory.createWXAPI(this, ProjectConst.WX_APP_ID, true);
        ProjectConst.wx_api.registerApp(ProjectConst.WX_APP_ID);
        CMLog.init(this);
        JPushInterface.init(this);
        TTAdSdk.init(this);
        KeplerApiManager.asyncInitSdk(this);
        AlibcTradeSDK.asyncInit(this);
    }

    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Points the app at the test host (true) or the production host (false) and keeps the choice.
     * Both hosts come from the server setting; the HTTP client takes the host when it is first
     * built, so a switch counts from the next start.
     */
    public static void setAppHost(boolean isTest) {
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putBoolean(KEY_USE_TEST_HOST, isTest);
        BaseUrl = isTest ? sp.getString(KEY_SERVER_TEST_HOST, UrlConstants.TEST_HOST)
                : sp.getString(KEY_SERVER_HOST, UrlConstants.PRODUCTION_HOST);
        UrlConstants.APP_HOST = BaseUrl;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The id of this install, made once and kept.
     */
    public String creatUUid() {
        String uuid = SPManagerDefault.getInstance().getString(KEY_PHONE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPManagerDefault.getInstance().putString(KEY_PHONE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The stored session is over (an answer with code 401): its token, uid and WeChat flag are
     * cleared before sign-in opens.
     */
    public void startLoginActivity() {
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "");
        SPManagerDefault.getInstance().putString(ProjectConst.USER_UID, "");
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, false);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
