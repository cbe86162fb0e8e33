package com.kepler.jd.sdk.bean;

import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

/**
 * Stand-in for the JD Kepler SDK's attached parameters (see KeplerApiManager): the customer info,
 * at most MAX_LENGTH characters.
 */
public class KeplerAttachParameter {
    static final int MAX_LENGTH = 256;

    private String customerInfo;

    public void setCustomerInfo(String customerInfo) throws KeplerBufferOverflowException {
        if (customerInfo != null && customerInfo.length() > MAX_LENGTH) {
            throw new KeplerBufferOverflowException("customerInfo longer than " + MAX_LENGTH);
        }
        this.customerInfo = customerInfo;
    }
}
