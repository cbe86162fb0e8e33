/*
 * Describes one group-buy: its members, joined and required counts, bonus, expiry, share data and
 * the related order. The class and both nested classes implement Serializable, so the whole object
 * graph can be Java-serialized.
 */
package com.bratemex.submodule.eat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团状态实体
 */
public class FriendStatusBean implements Serializable {

    public long id;
    public String startTime;
    public String shareText;
    public String shareWeappPath;
    public List<Friends> friends;
    public int bonus;
    /**
     * 完成拼团时间 单位秒
     */
    public int expireSeconds;
    public String shareImg;
    public int mostBonus;
    /**
     * 状态 1正在拼团 2.等待成团 3.拼团失败 4.拼团成功 5.重新开团
     */
    public int status;
    public String weappPath;

    public int joinNum;
    public int requireNum;

    /**
     * Friends and FriendOrder are inner classes, so each instance holds a reference to an
     * enclosing FriendStatusBean, which serialization writes along with it.
     */
    public  class Friends implements Serializable {
        public long uid;
        public String avatar;
    }

    public  class FriendOrder implements Serializable {
       public String orderId;
        public String name;
       public int orderType;
       public String createTime;
        public int price;
    }
    public FriendOrder order;
}
