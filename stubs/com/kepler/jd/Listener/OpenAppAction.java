package com.kepler.jd.Listener;

/**
 * Stand-in for the JD Kepler SDK's status listener (see KeplerApiManager).
 */
public interface OpenAppAction {
    int STATUS_OPENING = 1;
    int STATUS_OPENED = 2;
    int STATUS_FAILED = 3;

    void onStatus(int status);
}
