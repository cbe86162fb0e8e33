package com.kepler.jd.sdk.bean;

/**
 * Stand-in for the JD Kepler SDK's running open task (see KeplerApiManager): cancelling it before
 * it runs keeps the page from opening.
 */
public class KelperTask {
    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
