package com.bratemex.submodule.eat.bean;

/**
 * Description: 取消订单实体
 */
public class OrderCancleBean {
}
