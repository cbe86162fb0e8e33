package com.bratemex.adv.bean;

/**
 * This is the sign-in status returned by the server. The activity treats only isSign == 1 as
 * signed in.
 */
public class UserGetSignBean {

    /**
     * 获取当前用户是否签到{ 0-未签到 1-已签到 }
     */
    public int isSign;
}
