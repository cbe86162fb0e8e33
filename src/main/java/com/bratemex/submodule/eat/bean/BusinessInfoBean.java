/*
 * Holds a shop name and its coupons. Each Coupons entry is a non-static inner class, with int
 * prices and a checked value stored as an int.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

/**
 * Description: 商家详情返回信息
 */
public class BusinessInfoBean {
    public List<Coupons> coupons;
    public String shopName;

    public class Coupons{
        public long id;
        public String title;
        public String subtitle;
        public int startPrice;
        public int discountPrice;
        public int checked;
    }
}
