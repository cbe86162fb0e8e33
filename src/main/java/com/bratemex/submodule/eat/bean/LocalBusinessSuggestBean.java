/*
 * Holds the mixed suggestion list. Each SuggestContents entry is either a coupon or a shop, told
 * apart by contentType, which it exposes to the list adapter library through MultiItemEntity.
 * NewTodayMoreAdapter uses that type to pick a layout and the matching coupon or shop object to
 * fill it.
 */
package com.bratemex.submodule.eat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LocalBusinessSuggestBean {
    public List<SuggestContents> contents;
    public class SuggestContents implements MultiItemEntity {
        /**
         * 卡券
         */
        public final static int COUPONS = 1;
        /**
         * 商家
         */
        public final static int SHOP = 2;
        public SuggestShop shop;
        public SuggestCoupon coupon;
        /**
         * Only 1 (COUPONS) and 2 (SHOP) have layouts in NewTodayMoreAdapter, which reads coupon
         * for the first and shop for the second without a null check.
         */
        public int contentType;

        /**
         * Returns contentType unchanged, and the multi-type adapter uses it as the view type.
         */
        @Override
        public int getItemType() {
            return contentType;
        }

        public class SuggestShop{
          public String distance;
          public String image;
          public long businessId;
          public List<SuggestShopCoupons> coupons;
          public String shopName;
          public float stars;
          public String category;
          public String openingHours;
            public int webBar;
            public int webBarShare;
            public String url;
            public String webTitle;
            public String tag;
        }
        public class SuggestShopCoupons{
            public String content;
            public int couponType;
        }
        public class SuggestCoupon{
           public String image;
           public String distance;
           public String couponName;
           /**
            * price and originPrice are longs passed to Util.changePrice for display. When gotCount
            * equals total, the card shows sold out whatever the status is.
            */
           public long price;
           public long couponId;
           public String shopName;
           public String explains;
           public long originPrice;
           public int total;
           public int gotCount;
           public int status;
            public int webBar;
            public int webBarShare;
            public String url;
            public int couponType;
            public String webTitle;
            public String tag;
        }
    }
}
