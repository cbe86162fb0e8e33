/*
 * Holds a coupon listing made of per-shop entries, each carrying its own coupons, plus counters
 * for expired, unused and used coupons. DiscountQuanLinlayout renders the innermost coupon type.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class CouponListBean {
    public List<CouponContents> contents;
    public int countExpired;
    public int countNotUsed;
    public int countUsed;

    public class CouponContents {
        public String address;
        public String briefImage;
        public String categoryName;
        public List<CouponList> coupons;
        public String distance;
        public long id;
        public String shopName;
        public String stars;

        public class CouponList {
            public String businessId;
            public int couponType;
            public int discountPrice;
            public String endTime;
            public String explain;
            public long id;
            public int startPrice;
            public String startTime;
            /**
             * DiscountQuanLinlayout shows 1 as already claimed, and sets it to 1 itself after a
             * claim tap.
             */
            public int status;
            public String title;
        }
    }
}
