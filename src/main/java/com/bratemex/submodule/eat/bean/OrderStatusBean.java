/*
 * Holds an order's status code and its coupon code.
 */
package com.bratemex.submodule.eat.bean;

public class OrderStatusBean {
    /**
     * 3.已取消 4支付失败
     */
    public int status;

    public String couponCode;
}
