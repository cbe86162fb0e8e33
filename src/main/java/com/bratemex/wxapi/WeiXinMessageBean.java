/*
 * Holder for the token fields access_token, expires_in, refresh_token, openid, scope and unionid,
 * all stored as strings.
 */
package com.bratemex.wxapi;

public class WeiXinMessageBean {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
