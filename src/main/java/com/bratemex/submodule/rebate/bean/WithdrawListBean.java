/*
 * Holds a list of withdrawal records, each storing its remark, amount, status and success time as
 * strings.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class WithdrawListBean {

    public List<WithdrawContents> contents;

    public class WithdrawContents {

        public String remark;
        public String amount;
        public String withdrawStatus;  //提现状态
        public String withdrawTime;  //提现成功时间
    }
}
