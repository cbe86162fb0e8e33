/*
 * Holds coupon counts by status plus a total, and a list of coupons, each with start and end
 * dates, an int rate, and type, status and remark strings.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class PlusRateBean {

    public int inEffectCnt; //生效中
    public int settledCnt;//已用完
    public int pendingEffectCnt;//待生效
    public int total;
    public List<PluseRateContents> contents;


    public class PluseRateContents {

        public String startDate;
        public String endDate;
        public int rate;
        public String couponType;
        public String couponStatus;
        public String remark;
    }
}
