/*
 * Fallback event posted when the auth state is null or names no known screen.
 */
package com.bratemex.wxapi;

public class WxBack {
    public String code;

    public WxBack(String code) {
        this.code = code;
    }
}
