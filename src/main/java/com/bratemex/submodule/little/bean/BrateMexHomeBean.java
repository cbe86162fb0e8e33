/*
 * Carries the home page data for one region: a partner id, a bind status, and lists of activities,
 * group entries, notices and prize rows, plus one prize page. Most entry types share web-view
 * fields (webBar, webTitle and a URL) and int gate fields such as needLogin and needRegionBind,
 * read together when an entry is opened. partnerId is a boxed Long, so it stays null when unset,
 * while the int fields default to 0.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class BrateMexHomeBean {
    /**
     *  bindPartnerStatus 绑定城市状态
     *  regionName 地区名称(String)
     *  groupActions 兴趣小组以及入口名称(List<GroupActions>)
     *  infomediaries 活动通知内容(List<InfomeDiaries>)
     *  prizeInfos 奖品信息
     *  prizePage 奖品页
     */
    public Long partnerId;
    public int bindPartnerStatus;
    public String regionName;
    /**
     * Not covered by the field list above; each element carries an image, a URL and the same gate
     * and web-view fields as InfomeDiaries.
     */
    public List<ActivitList> activities;
    public List<GroupActions> groupActions;
    public List<InfomeDiaries> infomediaries;
    public List<PrizeInfos> prizeInfos;
    /**
     * A single object rather than a list; null when unset.
     */
    public PrizePage prizePage;
    /**
     * Static with a constructor, so prize rows can be built without a BrateMexHomeBean. The other
     * nested classes here are non-static and need one.
     */
    public static class PrizeInfos{
        public String avatar;
        public String name;
        public String regionName;
        public String time;
        public String prize;

        public PrizeInfos(String avatar, String name, String regionName, String time, String prize) {
            this.avatar = avatar;
            this.name = name;
            this.regionName = regionName;
            this.time = time;
            this.prize = prize;
        }
    }

    /**
     * Has the same int gate fields and webBarShare as InfomeDiaries, but keys its entry by an int
     * id and an image instead of a name and icon.
     */
    public class ActivitList{
        public int id;
        public String image;
        public String url;
        public int webBar;
        public String webTitle;
        public String contentType;
        public int actionType;
        public int needLogin;
        public int needRegionBind;
        public int webBarShare;
    }
    /**
     * Holds only the URL, title and webBar needed to open one page.
     */
    public class PrizePage{
        public String url;
        public String webTitle;
        public int webBar;
    }

    /**
     * Same pattern as InfomeDiaries without contentType or webBarShare.
     */
    public class GroupActions{
        public String name;
        public String icon;
        public int needRegionBind;
        public int needLogin;
        public int actionType;
        public int webBar;
        public String webTitle;
        public String actionUrl;
    }
    /**
     * Unlike PrizeInfos, both this and the other inner classes need an enclosing BrateMexHomeBean
     * instance.
     */
    public class InfomeDiaries{
        public String name;
        public String icon;
        public int webBar;
        public String webTitle;
        public String actionUrl;
        public String contentType;
        public int needLogin;
        public int needRegionBind;
        public int actionType;
        public int webBarShare;
    }

}
