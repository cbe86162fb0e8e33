package com.bratemex.submodule.little.bean;

public class LittleCityBean {
   /** isOpen 已开站
    isJoin 已参与
    regionName 地区
    */
   public String regionCode;
   /**
    * regionCode is a String here, unlike the long codes in City.
    */
   public String regionName;
   public int isOpen;
   public int isJoin;
}
