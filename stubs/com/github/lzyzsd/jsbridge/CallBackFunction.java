package com.github.lzyzsd.jsbridge;

/**
 * Stands in for JsBridge's answer function: carries one answer back to the side that asked.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
