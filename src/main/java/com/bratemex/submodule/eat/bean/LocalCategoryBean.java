/*
 * Holds category entries, each with a title, id, icon URL and clickable flag.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class LocalCategoryBean {
    public List<LocalCategoryContents> contents;
    public static class LocalCategoryContents {
       public boolean clickAble;
       public long categoryId;
        public String title;
        public String categoryIconUrl;

        /**
         * This is the only constructor, so LocalCategoryContents has no no-argument constructor.
         * The int categoryId is widened into the long field, and categoryIconUrl stays null.
         */
        public LocalCategoryContents(String title, int categoryId,boolean clickAble) {
            this.title = title;
            this.categoryId = categoryId;
            this.clickAble = clickAble;
        }
    }
}
