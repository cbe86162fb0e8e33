/*
 * A selectable city with a name, province, pinyin and numeric code, plus public location fields
 * that LocatedCity fills. getSection derives a list section from the pinyin's first character. The
 * HotCity and LocatedCity subclasses pass fixed Chinese pinyin values, so they fall into their own
 * sections.
 */
package com.bratemex.submodule.little.bean;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class City {
    private String regionName;//城市
    private String province;
    private String regionNamePy;//城市拼音
    private long   partnerId;//城市编号
    public int hasPermission;
    public String provitName;
    public String localProvince;
    public long localCode;
    /**
     * The constructor leaves hasPermission, provitName, localProvince and localCode at their
     * defaults.
     */
    public City (String regionName, String province, String regionNamePy, long partnerId) {
        this.regionName = regionName;
        this.province = province;
        this.regionNamePy = regionNamePy;
        this.partnerId = partnerId;
    }

    /**
     * 城市名首字母
     */
    public String getSection() {
        // A null or empty pinyin gives the "#" section.
        if (TextUtils.isEmpty(regionNamePy)) return "#";

        String section = regionNamePy.substring(0, 1);
        // For example "beijing" gives "B".
        if (Pattern.compile("[a-zA-Z]").matcher(section).matches()) {
            return section.toUpperCase();
        } else if (TextUtils.equals(section, "当") || TextUtils.equals(section, "热")) {
            return regionNamePy;
        }
        return "#";
    }

    /**
     * 城市名
     */
    public String getName() {
        return regionName;
    }

    public void setName(String regionName) {
        this.regionName= regionName;
    }

    /**
     * 城市名拼音
     */
    public String getPinyin() {
        return regionNamePy;
    }

    public void setPinyin(String regionNamePy) {
        this.regionNamePy = regionNamePy;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Reads partnerId; getCode and setCode are its only accessors here.
     */
    public long getCode() {
       return partnerId;
    }

    public void setCode(long code) {
       partnerId = code;
    }
}
