/*
 * Activity entries for the store page, each with an image, the url it opens and a webTitle/webBar
 * pair like the one HomeBannerBean uses for the page header.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

public class EcommerceActivityBean {
    public List<ActivityContents> contents;

    public class ActivityContents {
        public String image;
        public String webTitle;
        public int webBar;
        public String url;
    }
}
