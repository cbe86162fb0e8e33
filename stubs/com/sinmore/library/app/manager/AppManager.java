package com.sinmore.library.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the sinmore base library's activity manager: keeps the goods-detail screens
 * registered with addCommodityList so that finishAllCommodActivity can close them together.
 */
public class AppManager {
    public static List<Activity> activityCommidityList = new ArrayList<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addCommodityList(Activity activity) {
        if (!activityCommidityList.contains(activity)) {
            activityCommidityList.add(activity);
        }
    }

    public void finishAllCommodActivity() {
        List<Activity> all = new ArrayList<>(activityCommidityList);
        activityCommidityList.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
