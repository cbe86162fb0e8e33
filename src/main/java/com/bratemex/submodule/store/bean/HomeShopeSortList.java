/*
 * Category list for the home shop page. HomeShopSort is a static nested class, so entries can be
 * built locally with the three-argument constructor without an outer list. isLocal, clickAble,
 * level and parentId then stay false or 0.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

public class HomeShopeSortList {
    public List<HomeShopSort> contents;


    public static class HomeShopSort {
        public String categoryName;
        public long categoryId;
        public String categoryIconUrl;
        public boolean isLocal;
        public boolean clickAble;
        public int level;
        public long parentId;

        /**
         * The only declared constructor, so there is no no-arg constructor. Only name, id and icon
         * are set here.
         */
        public HomeShopSort(String categoryName, long categoryId, String categoryIconUrl) {
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.categoryIconUrl = categoryIconUrl;
        }
    }
}
