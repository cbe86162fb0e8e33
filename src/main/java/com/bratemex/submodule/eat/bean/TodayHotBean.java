/*
 * Holds a total and a list of hot coupons. HotContents is static, so it can be built without a
 * TodayHotBean, and TodayMoreAdapter binds one card per entry.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class TodayHotBean {
    public int total;
    public List<HotContents> contents;
    public static class HotContents{
        public long couponId;
        public String title;
        public String imageIcon;
        public String distance;
        public String couponPrice;
        public int couponType;
        public long businessId;
        public String shopName;
        public int total;
        public int gotCount;
        public String startTime;
        public String endTime;
        public String orginalPrice;
        public String explains;


        /**
         * This is the only constructor, so HotContents has no no-argument constructor. Its
         * fourteen parameters are assigned in field order. couponPrice and orginalPrice are
         * Strings that TodayMoreAdapter passes to Util.changePrice, and total and gotCount drive
         * that adapter's progress bar and sold-out state.
         */
        public HotContents(long couponId, String title, String imageIcon, String distance, String couponPrice, int couponType,
                           long businessId, String shopName, int total, int gotCount, String startTime, String endTime, String orginalPrice, String explains) {
            this.couponId = couponId;
            this.title = title;
            this.imageIcon = imageIcon;
            this.distance = distance;
            this.couponPrice = couponPrice;
            this.couponType = couponType;
            this.businessId = businessId;
            this.shopName = shopName;
            this.total = total;
            this.gotCount = gotCount;
            this.startTime = startTime;
            this.endTime = endTime;
            this.orginalPrice = orginalPrice;
            this.explains = explains;
        }
    }
}
