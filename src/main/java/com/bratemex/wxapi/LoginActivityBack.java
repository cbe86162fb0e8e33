/*
 * EventBus event holding the WeChat auth code for a LoginActivity state.
 */
package com.bratemex.wxapi;

public class LoginActivityBack {
    public String code;

    public LoginActivityBack(String code) {
        this.code = code;
    }
}
