/*
 * Holds one coupon order's display data. originPrice and originalPrice are two separate int
 * fields, and only the latter is documented as the face value.
 */
package com.bratemex.submodule.eat.bean;

/**
 * Description: 优惠券详情
 */
public class CouponOrderDetailBean {

    public String briefImage;
    public int discountPrice;
    public String endTime;
    public String  explains;
    public String title;
    public String orderId;
    public String remainSeconds;
    public String shopName;
    public String imageIcon;
    public int orderAmount;
    public String createAt;
    public int originPrice;
    public String distance;
    /**
     * 面值
     */
    public int originalPrice;
}
