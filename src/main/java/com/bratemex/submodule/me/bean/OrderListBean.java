/*
 * Response type for JingDongOrderFragment's paged order list: one page of order rows plus a total
 * count.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class OrderListBean {
    public List<OrderListContents> contents;
    public int total;

    public class OrderListContents {

        public String goodsId;
        public String goodsName;
        public long goodsPrice;
        public long goodsQuantity;
        public String goodsThumbnailUrl;
        public String orderAmount;
        public String orderCode;
        public String orderCreateTime;
    }
}
