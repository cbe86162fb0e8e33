/*
 * Plain data holder. exist is an int and uid a long, while LoginPhoneBean holds uid as a String.
 */
package com.bratemex.login.bean;

public class WeiXinLoginBean {
    public String avatar;
    public int exist;
    public String nickName;
    public String phone;
    public String token;
    public long uid;
}
