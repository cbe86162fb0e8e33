package com.bratemex.stubserver;

/**
 * A refusal: the code and message go into the envelope (401 makes the app ask for sign-in).
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
