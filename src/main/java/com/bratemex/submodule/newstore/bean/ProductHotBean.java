/*
 * Data holder for one page of products: a total plus a list of entries carrying id, name,
 * thumbnail URL, price, discount, profit, platform and sales-tip fields.
 */
package com.bratemex.submodule.newstore.bean;

import java.util.List;

public class ProductHotBean {

    public int total;
    public List<ProductCotents> contents;

    public class ProductCotents{

        public long couponDiscount;
        public long goodsId;
        public String goodsName;
        public String goodsThumbnailUrl;
        public long minGroupPrice;
        public long minInterestProfit;
        public String minNormalPrice;
        public int goodsPlatform;
        public String salesTip;
        public long useCouponDiscount;
    }


}
