package com.bratemex.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratemex.StartApp;

import java.util.concurrent.Callable;

/**
 * Waits for the server's answers, as StartApp.until does.
 */
class Wait {
    static void until(Callable<Boolean> condition) throws Exception {
        StartApp.until(condition);
    }

    /** Lets a request that should not change anything finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
