package com.bratemex.event;

/**
 * Posted when a coupon was bought, used or cancelled, so the coupon lists reload from page 0.
 */
public class CouponRefreshEvent {
}
