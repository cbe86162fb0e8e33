package com.bratemex.submodule.eat.bean;

/**
 * Description: 优惠券支付结果返回
 */
public class CouponOrderStatusBean {

    /**
     * 1支付成功 2待支付 3.已取消 4支付失败
     */
    public int status;
    /**
     * couponCode is returned together with the status code described above.
     */
    public String couponCode;
}
