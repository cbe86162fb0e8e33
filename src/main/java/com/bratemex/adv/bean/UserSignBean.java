/*
 * Check-in response; signIncome is the coin amount shown in the reward dialog.
 */
package com.bratemex.adv.bean;

public class UserSignBean {
    /**
     * 获得金币
     */
    public long signIncome;
}
