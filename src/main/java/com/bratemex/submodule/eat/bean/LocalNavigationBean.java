/*
 * Holds navigation entries, each with a title, icon, category, jump type and in-app web page
 * settings, with both web bar flags stored as ints.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class LocalNavigationBean {
    public List<LocalNavigationContents> contents;
    public class LocalNavigationContents{
       public String title;
       public long categoryId; //{0:各分类，1:美食，2:到店消费，3:团购/优惠券}
       public String icon;
       public int jumpType;
       public int categoryLevel;
       public String url;
        /**
         * 是否显示webBar
         */
       public int webBar;
        /**
         * 是否显示分享
         */
       public int webBarShare;
       public String webTitle;
    }
}
