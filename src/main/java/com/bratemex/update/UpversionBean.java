/*
 * Version upgrade info. Every field is a String, including isUpgrade and versionCode, so numeric
 * comparison needs parsing first.
 */
package com.bratemex.update;

/**
 * 版本升级
 */

public class UpversionBean {
    public String appUrl;
    public String description;
    public String isUpgrade;
    public String versionCode;
}
