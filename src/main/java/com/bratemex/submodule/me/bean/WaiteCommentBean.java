/*
 * Response type for PayOrderFragment's paged list. Each row has a shop name and image, business
 * and order ids, a price and a time.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class WaiteCommentBean {
    public List<WaiteCommentContents> contents;

    public class WaiteCommentContents {
        public String briefImage;
        public long businessId;
        public long orderId;
        public long price;
        public String shopName;
        public String time;
    }
}
