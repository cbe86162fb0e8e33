/*
 * Holds banner entries, each with an image, title, URL, jump type and category fields, as public
 * fields with no logic.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class LocalBannerBean {
    public List<BannerList> contents;
    public class BannerList{
        public int categoryLevel;
        public String image;
        public int jumpType;
        public int categoryId;
        public int id;
        public String url;
        public String title;
    }
}
