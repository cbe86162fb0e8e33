package com.alibaba.baichuan.android.trade;

import android.app.Application;

/**
 * Stand-in for the Alibaba Baichuan trade SDK's start-up (com.alibaba.baichuan). Baichuan can't be
 * had here; the stand-in needs nothing set up, it keeps the app only.
 */
public class AlibcTradeSDK {
    static Application application;

    /** Called once at the app's start. */
    public static void asyncInit(Application app) {
        application = app;
    }
}
