package com.kepler.jd.sdk.exception;

/**
 * Stand-in for the JD Kepler SDK's error for a parameter that is too long (see KeplerApiManager).
 */
public class KeplerBufferOverflowException extends Exception {
    public KeplerBufferOverflowException(String message) {
        super(message);
    }
}
