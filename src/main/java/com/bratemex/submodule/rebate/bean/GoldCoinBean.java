/*
 * Holds a list of gold flow records, each with record, user and order identifiers, an amount, a
 * balance, a time string, and a flow type code with its description.
 */
package com.bratemex.submodule.rebate.bean;

import java.util.List;

public class GoldCoinBean {

    public List<GoldContent> contents;


    public class GoldContent {

        public long id;
        public long uid;
        public String orderCode;  //订单编号
        public long amount;    //生态金金额
        public long balance;   //生态金余额
        public String createAt;
        public int flowType;    //0 生态金初始化增长 1 生态金消费 2 生态金退款 3 分销获得
        public String flowDesc;  //描述
    }
}
