/*
 * Carries two ints, grouperFee and isGrouper; isGrouper is kept as an int, not a boolean.
 */
package com.bratemex.submodule.store.bean;

public class GroupFeeBean {
    public int grouperFee;
    public int isGrouper;
}
