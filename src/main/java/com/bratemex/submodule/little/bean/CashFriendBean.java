/*
 * Holds a total count plus friend rows typed as CashActivityDetailBean.TopRank, so they share its
 * fields.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class CashFriendBean {
    public int total;
    public List<CashActivityDetailBean.TopRank> contents;
    public class FriendContent {
        public long uid;
        public String nickName;
        public String avatar;
        public int isJoin;
    }
}
