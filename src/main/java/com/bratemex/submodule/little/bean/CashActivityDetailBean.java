/*
 * Holds one cash activity's details: description and rules, time window, remaining seconds, award
 * and invite counts, a QR code string, the caller's current award and rank, and the top-rank rows.
 */
package com.bratemex.submodule.little.bean;

import java.io.Serializable;
import java.util.List;

public class CashActivityDetailBean {
    public String id;
    public String activityName;
    public String activityDesc;
    public List<ActivityRule> rules;
    public int winCashRemainNum;
    public long averageAmount;
    public String startTime;
    public String endTime;
    public long remainSeconds;
    public int isAchieve;
    public String qrCode;
    public int inviteNum;
    public int successNum;
    public int extraAwardRemainNum;
    public long currentAward;
    public int currentRank;
    public String explains;
    public List<TopRank> topRank;
     /**
      * The only Serializable type here; as an inner class it holds a reference to its enclosing
      * bean.
      */
     public class ActivityRule implements Serializable {
        public String title;
        public String content;
    }
    /**
     * Also the element type of CashFriendBean.contents, so both lists share one row shape.
     */
    public class TopRank {
        public long uid;
        public String nickName;
        /**
         * A String here, while the enclosing bean's currentRank is an int.
         */
        public String rank;
        public String avatar;
        public int  isJoin;
        public int  marginNum;
        public int  inviteNum;
        /**
         * A String, while averageAmount and currentAward above are longs.
         */
        public String awardAmount;
    }
}
