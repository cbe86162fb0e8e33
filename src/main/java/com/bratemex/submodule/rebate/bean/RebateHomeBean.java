package com.bratemex.submodule.rebate.bean;

public class RebateHomeBean {

    public String balance;   //用户可提现利息
    public long profit;     //今日收益
    public String totalProfit; //累计收益
    public long consumptionAmount;  //累计消费
    public String interestCouponQuantity;  //加息券数量
    public long experienceAmount;   //体验金
    public int annualizedRate;  //年化率
}
