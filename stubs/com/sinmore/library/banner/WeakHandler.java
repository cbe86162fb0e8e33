package com.sinmore.library.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the sinmore banner's handler: runs posted tasks on the main thread and drops
 * them all on removeCallbacksAndMessages(null).
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeakHandler() {
    }

    public final boolean post(Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
