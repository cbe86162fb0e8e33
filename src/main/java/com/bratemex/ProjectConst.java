package com.bratemex;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ProjectConst {
    /* SharedPreferences keys of the signed-in user */
    public static final String APP_TOKEN = "app_token";
    public static final String USER_UID = "user_uid";
    public static final String BIND_WECHAT = "bind_wechat";

    /* Bundle key of a category page */
    public static final String ID = "id";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Registered with WeChat by MyApplication at start.
     */
    public static IWXAPI wx_api;
}
