/*
 * Home banner list. Each banner has an image, name and url, a jumpType code, web page header
 * settings, and a category id and level.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

public class HomeBannerBean {
    public List<BannerList> contents;

    public class BannerList {
        public String bannerImgUrl;
        public String bannerName;

        public String url;

        public int jumpType;
        public int webBar; // 网页顶部标题是否显示
        public String webTitle; // 网页顶部标题

        /**
         * categoryId is an int here while NavigationContent and HomeShopSort use long.
         * categoryLevel is a String here where NavigationContent keeps an int.
         */
        public int categoryId;
        public String categoryLevel; // 类目级别
    }
}
