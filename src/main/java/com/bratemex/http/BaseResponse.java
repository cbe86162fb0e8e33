/*
 * Holds the server's JSON envelope as Gson fills it. Callers check isResultOk before they use
 * data, and show message otherwise.
 */
package com.bratemex.http;

/**
 * The server's envelope: {"code": 200, "message": "...", "data": {...}}.
 */
public class BaseResponse<T> {
    public static final int CODE_OK = 200;

    private int code;
    private String message;
    private T data;

    /**
     * Only code 200 counts as success. A missing code, which Gson leaves at 0, fails.
     */
    public boolean isResultOk() {
        return code == CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
