/*
 * Groups the city choice data: the current city, the located city, a hot list and the full list.
 * The lists use HotCity and City, so getSection sorts them into sections. CurrentCity is static
 * and can be built alone.
 */
package com.bratemex.submodule.little.bean;

import java.util.List;

public class UserCityBean {
    public CurrentCity  current;
    public LocateDate locate;
    public List<HotCity> hotList;
    public List<City> allList;
    public static class CurrentCity {
        public Long partnerId;
        public String regionName;
        public String regionNamePy;
        public CurrentCity(Long partnerId, String regionName, String regionNamePy) {
            this.partnerId = partnerId;
            this.regionName = regionName;
            this.regionNamePy = regionNamePy;
        }
    }
    /**
     * An inner class, so it needs an enclosing UserCityBean, unlike CurrentCity.
     */
    public class LocateDate {
        public Long partnerId;
        public String regionName;
        public String regionNamePy;
    }
}
