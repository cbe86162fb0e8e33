/*
 * No-op Policy that discards every call; JLog starts with it, and the other policies extend it.
 */
package com.cyvilor.cmlog.policy;

public class BasePolicy implements Policy {

    @Override
    public void println(int priority, String tag, String msg) {
    }

    @Override
    public void flush() {
    }
    @Override
    public void release() {
    }
}
