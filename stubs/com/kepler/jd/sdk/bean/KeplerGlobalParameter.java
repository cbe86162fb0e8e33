package com.kepler.jd.sdk.bean;

/**
 * Stand-in for the JD Kepler SDK's global settings (see KeplerApiManager). The stand-in always
 * opens pages in the browser, so the H5 mode is only kept.
 */
public class KeplerGlobalParameter {
    private static final KeplerGlobalParameter SINGLETON = new KeplerGlobalParameter();

    private boolean openByH5Mode;

    public static KeplerGlobalParameter getSingleton() {
        return SINGLETON;
    }

    public void setIsOpenByH5Mode(boolean openByH5Mode) {
        this.openByH5Mode = openByH5Mode;
    }
}
