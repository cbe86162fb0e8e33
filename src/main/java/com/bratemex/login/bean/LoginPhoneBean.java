/*
 * Plain data holder with public fields for a user's phone, avatar, WeChat-binding flag, token,
 * nickname and uid.
 */
package com.bratemex.login.bean;

public class LoginPhoneBean {
    public String phone;
    public String avatar;
    public boolean bindWechat;
    public String token;
    public String nickName;
    public String uid;
}
