/*
 * Holds the full detail of one coupon, from prices and counts to usage rules, shop contact and
 * location, with no logic.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

/**
 * Description: 优惠券详情
 */
public class CouponDetailBean {
    public double lat;
    public double lon;
    public String businessId;
    /**
     * Line items of the coupon. CouponDetailContent is a non-static inner class, so building one
     * needs a CouponDetailBean instance.
     */
    public List<CouponDetailContent> details;
    public String explains;
    public String usageTime;
    /**
     * Price fields use mixed types: discountPrice is a long, orginalPrice and couponPrice are
     * ints, and packagePrice is a String, so each needs its own conversion before display.
     */
    public long discountPrice;
    public String id;
    public String briefImage;
    public String title;
    public String usageRule;
    public String distance;
    public String usageTip;
    public int gotCount;
    public String packagePrice;
    public String usageBusinessService;
    public String status;
    public String endTime;
    public int orginalPrice;
    public String address;
    public String shopName;
    public String usageBookingInfo;
    public String startTime;
    public int couponPrice;
    public int total;
    public int couponType;
    public String shopTel;
    public class CouponDetailContent{
        public String name;
        /**
         * 数量单位  元代金券时返回 元
         */
        public int quantity;
        public int price;
    }
}
