/*
 * EventBus event holding the WeChat auth code for a RebateFragment state.
 */
package com.bratemex.wxapi;

public class RebateFragmentBack {
    public String code;

    public RebateFragmentBack(String code) {
        this.code = code;
    }
}
