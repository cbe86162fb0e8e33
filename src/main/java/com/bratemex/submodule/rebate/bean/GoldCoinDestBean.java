/*
 * Carries a single balance figure together with its instruction text.
 */
package com.bratemex.submodule.rebate.bean;

public class GoldCoinDestBean {

    public long balance;
    public String instruction;
}
