/*
 * EventBus event holding the auth code for a CurrencyWebViewActivity state.
 */
package com.bratemex.wxapi;

public class WxCurrencyWebCallback {

    public String code;

    public WxCurrencyWebCallback(String code) {
        this.code = code;
    }
}
