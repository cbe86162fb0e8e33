/*
 * Navigation entries, each pointing to a category (id and level) or to a url with a jumpType code.
 * The static nested class lets entries be created on their own through the four-argument
 * constructor.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

public class NavigationList {

    public List<NavigationContent> contents;

    public static class NavigationContent {
        public long categoryId;
        public String resourceName;
        public String resourceImgUrl;
        public String url;
        public int jumpType;
        public int categoryLevel;


        /**
         * Arguments run id, level, name, image, which is not the field order. url and jumpType are
         * left null and 0, so entries built here carry no link.
         */
        public NavigationContent(long categoryId, int categoryLevel, String resourceName, String resourceImgUrl) {
            this.categoryId = categoryId;
            this.resourceName = resourceName;
            this.resourceImgUrl = resourceImgUrl;
            this.categoryLevel = categoryLevel;
        }
    }
}
