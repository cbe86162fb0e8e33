/*
 * Plain data holder for a list of order entries. Each has an amount, goods name and thumbnail,
 * order code and time, a source, available share income and a uid.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class WaitShareBean {
    public List<WaitShareContents> contents;

    public class WaitShareContents {
        public long amount;
        public String goodsName;
        public String goodsThumbnailUrl;
        public long id;
        public String orderCode;
        public String orderCreateTime;
        public int orderSource;
        public long shareAvailIncome;

        public long uid;
    }
}
