/*
 * Holds a group summary: icon, name, two group ids, morning and evening counts with matching int
 * flags, a join flag, remaining award count, rule text and award user rows.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class UserGroupAdvBean {
    public String groupIcon;
    public String groupName;
    public long groupId;
    public long newGroupId;
    public int eveningCnt;
    public int totalCnt;
    public int awardRemainCnt;
    public String activityRule;
    public List<AwardUsers> awardUsers;
    public int morningFlag;
    public int eveningFlag;
    public int isJoin;
    public int morningCnt;
    /**
     * Its awardAmount is an int, while amounts in the cash beans are longs or strings.
     */
    public class AwardUsers {
        public String avatar;
        public String nickName;
        public int awardAmount;
    }
}
