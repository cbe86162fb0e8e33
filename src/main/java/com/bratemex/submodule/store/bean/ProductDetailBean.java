/*
 * Serializable product detail: skip link, coupon window and discounts, normal price, id, name,
 * description, sales tip, gallery and detail image URLs and thumbnail. It declares no constructor,
 * so fields are set directly.
 */
package com.bratemex.submodule.store.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {

    public String skipUrl;
    public String couponStartTime;
    public String couponEndTime;
    public long couponDiscount;
    public long useCouponDiscount;
    public long minNormalPrice;
    public long goodsId;
    public String goodsName;
    public String goodsDesc;
    public String salesTip;
    public List<String> goodsGalleryUrls;
    /**
     * Detail images are plain URL strings here, while CommdityDetailDate keeps them as
     * ProductDeatilGallery objects with width and height.
     */
    public List<String> goodsDetailUrl;
    public String goodsThumbnailUrl;

}
