/*
 * A City whose pinyin is fixed, so getSection groups every hot city under that string.
 */
package com.bratemex.submodule.little.bean;

public class HotCity extends City {
    public HotCity(String regionName, String province, long partnerId) {
        super(regionName, province, "热门站点", partnerId);
    }

}
