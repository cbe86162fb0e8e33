/*
 * Serializable share card data covering a coupon and its shop: title, image, text, mini-program
 * QR, coupon prices and image, shop contact details and rating, category and url.
 */
package com.bratemex.submodule.store.bean;

import java.io.Serializable;

public class ShareCodeBean implements Serializable {

    public String title;
    public String image;
    public String content;
    public String weappQr;
    /**
     * Coupon prices are ints here, while the goods beans keep discounts as long.
     */
    public int couponPrice;
    public int couponOriginPrice;
    public String couponImg;
    public String shopName;
    public String shopAddress;
    public String shopTel;
    public float shopStars;
    public String categoryName;
    public String couponTitle;
    public String url;
}
