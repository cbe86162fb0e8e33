/*
 * Plain data holder for a coupon list. Each entry carries a code, count, name, expiry, image,
 * price, shop, status with its label, and a link with web options.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class NewCouponListBean {
    public List<CouponListNew> contents;

    public class CouponListNew {
        public long couponCode;
        public int couponCount;
        public String couponName;
        public String expire;
        public String image;
        public String price;
        public String shopName;
        public int status;
        public String statusStr;
        public String url;
        public int webBar;
        public String webTitle;
    }
}
