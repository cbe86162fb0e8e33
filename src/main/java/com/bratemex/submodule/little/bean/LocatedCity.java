/*
 * A City whose pinyin is fixed so getSection gives it its own section; it also fills the four
 * public location fields that City's constructor leaves unset.
 */
package com.bratemex.submodule.little.bean;

public class LocatedCity extends City {
    public LocatedCity(String regionName, String province, long partnerId, int hasPermission, String provitName, String localProvince, long localCode) {
        super(regionName, province, "当前选择", partnerId);
        this.hasPermission =hasPermission;
        this.provitName =provitName;
        this.localProvince =localProvince;
        this.localCode =localCode;
    }

}
