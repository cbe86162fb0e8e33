/*
 * Serializable holder for one goods item's detail page data: gallery and detail images, prices,
 * coupon window and stock, and the fields used to share a mini-program page. The constructor fills
 * only fourteen fields. goodsId, minNormalPrice, salesTip, goodsImageUrl, goodsEvalCount,
 * minInterestProfit, goodsDesc, serviceTags and productDetailGallery keep their defaults (null)
 * until assigned directly.
 */
package com.bratemex.submodule.store.bean;

import java.io.Serializable;
import java.util.List;

public class CommdityDetailDate implements Serializable {
    public String goodsId;
    public String goodsName;
    public List<String> goodsGalleryUrls;

    public long minGroupPrice;
    /**
     * Prices here mix types: minGroupPrice is a long but minNormalPrice is a String, while the
     * list beans keep both as long.
     */
    public String minNormalPrice;
    public String salesTip;
    public String goodsImageUrl;
    public String goodsEvalCount;/*评论数量*/

    public String minInterestProfit;
    public String goodsDesc;
    public String couponUrl;//券码

    public String couponStartTime;
    public String couponEndTime;//不能使用的时间
    public String couponRemainQuantity;

    public long couponDiscount;
    public long useCouponDiscount;
    public String shareDesc;
    public String path;//分享跳转小程序页面
    public String imageData;//分享小程序页面图片

    public int goodsPlatform;
    public String webPageUrl;

    public String serviceTags; // 服务标签
    public List<ProductDeatilGallery> productDetailGallery;  // 商品详情图片列表

    /**
     * Parameter order differs from field order. The two long discounts come first and
     * couponStartTime and couponEndTime sit side by side, so swapping either pair still compiles
     * and silently stores the wrong value.
     */
    public CommdityDetailDate(long useCouponDiscount, long couponDiscount, List<String> goodsGalleryUrls,
                              String goodsName, String webPageUrl, String couponRemainQuantity,
                              long minGroupPrice,
                              int goodsPlatform, String couponStartTime, String couponEndTime,
                              String imageData, String path,
                              String shareDesc, String couponUrl) {
        this.goodsGalleryUrls = goodsGalleryUrls;
        this.minGroupPrice = minGroupPrice;
        this.goodsPlatform = goodsPlatform;
        this.couponStartTime = couponStartTime;
        this.couponEndTime = couponEndTime;
        this.imageData = imageData;
        this.path = path;
        this.shareDesc = shareDesc;
        this.couponUrl = couponUrl;
        this.couponRemainQuantity = couponRemainQuantity;
        this.goodsName = goodsName;
        this.webPageUrl = webPageUrl;
        this.couponDiscount = couponDiscount;
        this.useCouponDiscount = useCouponDiscount;
    }


    /**
     * A non-static inner class, so every instance needs an enclosing CommdityDetailDate and keeps
     * a reference to it. Serializing a gallery entry therefore also writes that outer object.
     */
    public class ProductDeatilGallery implements Serializable {
        public String url;
        public int width;
        public int height;
    }
}
