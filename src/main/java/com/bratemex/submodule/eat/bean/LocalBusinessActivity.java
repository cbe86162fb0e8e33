/*
 * Holds promotion entries, each with display text, prices, an image and in-app web page settings.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class LocalBusinessActivity {
    public List<BusinessActivitys> contents;
    public class BusinessActivitys{
        /**
         * originPrice and price are ints, while discount is a String.
         */
        public int originPrice;
       public String subtitle;
       public String url;
       public String title;
       public String image;
        /**
         * 是否显示webBar
         */
       public int webBar;
        /**
         * 是否显示分享
         */
       public int webBarShare;
       public String webTitle;
       public int price;
       public String name;
       public String discount;
       /**
        * 图片植入文字
        */
       public String imageText;
    }
}
