/*
 * Holds one hot city: its region id and display name, both as strings.
 */
package com.bratemex.submodule.eat.bean;

/**
 * Description: 热门城市
 */
public class BusinessCityBean {
    public String regionId;
    public String name;
}
