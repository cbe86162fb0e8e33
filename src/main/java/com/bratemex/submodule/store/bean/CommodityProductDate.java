/*
 * Home page goods list: contents holds one entry per item, with id, name, thumbnail and money
 * amounts.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

/**
 * 类的描述：首页商品列表
 */

public class CommodityProductDate {

    public List<CommodityProductList> contents;

    public class CommodityProductList {
        public String goodsId;
        public long minInterestProfit;
        public String goodsName;
        /**
         * Every money amount in this entry is a long, unlike CommdityDetailDate, whose
         * minNormalPrice is a String.
         */
        public long minNormalPrice;
        public long minGroupPrice; //券后价格
        public long couponDiscount; //优惠券的总面值
        public long useCouponDiscount; // 已领取的优惠券面值
        public String goodsThumbnailUrl;

    }
}
