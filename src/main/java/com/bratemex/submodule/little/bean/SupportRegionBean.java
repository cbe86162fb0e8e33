/*
 * Pairs a boxed partnerId and region name with an int support flag.
 */
package com.bratemex.submodule.little.bean;

public class SupportRegionBean {
    public Long partnerId;
    public String regionName;
    public int support;
}
