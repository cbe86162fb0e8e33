/*
 * Plain data holder for a user profile summary: identity, balances, counters, role flags and a
 * list of MeProviderBean service entries.
 */
package com.bratemex.submodule.me.bean;

import java.util.List;

public class MeInforBean {
    public int afterSaleNum;
    public String avatar;
    public long balance;
    public long coinBalance;
    public int couponNum;
    public int isBind;
    public int isGrouper;
    public String nickName;
    public int pendingShareNum;
    public String phone;
    public List<MeProviderBean> services;
    public int userType;
}
