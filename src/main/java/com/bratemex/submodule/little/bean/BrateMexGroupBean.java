/*
 * Holds a region's group page data: the region code and name, an int hasGroup flag, activity
 * entries with icons and jump URLs, and group rows with member counts and join and full flags.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class BrateMexGroupBean {
    public String regionCode;
    public String regionName;
    public int hasGroup;
    public List<BrateMexActivityList> activityList;
    public  List<BrateMexGroupList> groupList;
    /**
     * Also a non-static inner class, so it needs an enclosing BrateMexGroupBean.
     */
    public class BrateMexActivityList{
        public String activityType;
        public String activityName;
        public String activityIcon;
        public String jumpUrl;
    }
    /**
     * Non-static, so each instance needs an enclosing BrateMexGroupBean.
     */
    public class BrateMexGroupList{
        public int id;
        public String groupName;
        public String groupIcon;
        public int memberNum;
        public int maximum;
        public int isJoin;
        public int isFull;//是否满员
    }
}
