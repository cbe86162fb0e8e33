/*
 * Carries a shop's detail, with location, contact, rating, coupons, comments, share data and
 * banner images as public fields and no logic.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class BusinessDetailBean {

    public double lat;
    public double lon;
    public List<DetailCoupons> coupons;
    public long id;
    public String shopName;
    public String categoryName;
    public String address;
    public String distance;
    public String shopTel;
    public float stars;
    public List<CommentBean> comments;
    public int commentCount;
    public String shareWeappPath;
    public String shareText;
    public String shareImg;
    public List<String> banners;
    /**
     * Non-static inner class, so creating one in code needs an enclosing BusinessDetailBean
     * instance.
     */
    public class DetailCoupons{
       public long id;
       public String explain;
       public String title;
       public int status;
       public int startPrice;
       public int couponType;
       public String startTime;
       public String endTime;
       public int discountPrice;
    }
}
