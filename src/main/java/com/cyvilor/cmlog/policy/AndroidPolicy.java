/*
 * Sends each message straight to the platform log through android.util.Log.println; flush and
 * release add nothing to the no-op base.
 */
package com.cyvilor.cmlog.policy;

import android.util.Log;

/**
 * 系统自带的值
 */
public class AndroidPolicy extends BasePolicy {

    @Override
    public void println(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public void release() {
        super.release();
    }
}
