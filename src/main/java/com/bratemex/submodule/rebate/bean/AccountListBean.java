/*
 * Holds a list of account flow entries, each with a time string, amount, balance, flow type code
 * and description.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class AccountListBean {

    public List<AccountContents> contents;


    public class AccountContents {
//        0 生态金初始化增长 1 生态金消费 2 生态金退款 3 分销获得
        public String createAt;
        public long amount;
        public long balance;
        public int flowType;
        public String flowDesc;
    }
}
