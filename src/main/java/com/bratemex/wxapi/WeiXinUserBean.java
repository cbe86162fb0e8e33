/*
 * Plain holder for the user fields openid, nickname, headimgurl and unionid.
 */
package com.bratemex.wxapi;

public class WeiXinUserBean {

    public String openid;
    public String nickname;
    public String headimgurl;
    public String unionid;

}
