/*
 * Recommended goods list whose entries carry both listing fields (thumbnail, prices) and detail
 * and share fields (gallery, description, coupon window, mini-program path and image). It is close
 * to CommdityDetailDate but not type-compatible with it.
 */
package com.bratemex.submodule.store.bean;

import java.util.List;

public class CommodityRecommendData {


    public List<CommodityRecommendList> contents;

    public class CommodityRecommendList {
        /**
         * goodsId is a long here but a String in CommdityDetailDate. goodsEvalCount is a long here
         * but a String there, and minInterestProfit below is an int here but a String there, so
         * copying between the two needs conversion.
         */
        public long goodsId;
        public String path;//分享跳转小程序页面
        public List<String> goodsGalleryUrls;
        public String goodsThumbnailUrl;
        public String goodsName;
        public long minNormalPrice;
        public long minGroupPrice;
        public String imageData;//分享小程序页面图片

        public String goodsImageUrl;
        public String goodsDesc;
        public String shareDesc;
        public long goodsEvalCount;/*评论数量*/

        public String couponStartTime;//开始时间
        public long couponDiscount;
        public long useCouponDiscount;
        public String couponRemainQuantity;
        public String couponEndTime;//不能使用的时间
        public int minInterestProfit;
        public String couponUrl;//券码
        public String salesTip;
        public int goodsPlatform;

        public String praiseRate;
    }
}
