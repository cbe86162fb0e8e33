/*
 * Result of placing a coupon order: the new order id plus the prepay content typed as
 * PayOrderBean.PrePayOrderContent.
 */
package com.bratemex.submodule.eat.bean;

/**
 * Description: 优惠券下单返回结果实体
 */
public class CouponOrderBean {

    public long orderId;
    public PayOrderBean.PrePayOrderContent data;

}
