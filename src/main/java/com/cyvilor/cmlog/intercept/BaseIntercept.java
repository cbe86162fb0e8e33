/*
 * Formats each message as current time, tag, ": ", text and a trailing carriage return; if
 * formatting throws, the message becomes an empty string.
 */
package com.cyvilor.cmlog.intercept;

import java.text.SimpleDateFormat;

/**
 * 提供默认加入时间
 */
public class BaseIntercept implements Intercept {
    @Override
    public String intercept(int priority, String tag, String object) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:mm:ss").format(System.currentTimeMillis()) + " " + tag + ": " + object + "\r";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
