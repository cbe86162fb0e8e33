/*
 * Holds one long, signIncome, which stays 0 if unset.
 */
package com.bratemex.submodule.little.bean;

public class UserGroupSign {
    public long signIncome;
}
