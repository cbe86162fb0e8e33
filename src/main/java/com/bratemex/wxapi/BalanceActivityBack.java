/*
 * EventBus event holding the WeChat auth code for a BalanceActivity state.
 */
package com.bratemex.wxapi;

public class BalanceActivityBack {
    public String code;

    public BalanceActivityBack(String code) {
        this.code = code;
    }
}
