/*
 * Holds suggested shops, each with location text, category, rating and coupons. LocalCoupons is
 * nested two levels deep as non-static inner classes, so creating one in code needs a
 * LocalSuggestContents instance.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class LocalSuggestBean {
    public List<LocalSuggestContents> contents;
    public class LocalSuggestContents{
       public String briefImage;
       public String distance;
       public String address;
       public long id;
       public String categoryName;
       public String shopName;
        public float stars;
        public List<LocalCoupons> coupons;
        public class LocalCoupons{
          public int status;
          public String explain;
          public int startPrice;
          public int discountPrice;
          public int couponType;
          public String title;
          public String startTime;
          public String endTime;
          public long id;
        }
    }
}
