/*
 * render here only posts a blank View of the accepted size to onRenderSuccess. Pangle's render
 * draws the ad and can call onRenderFail.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Pangle's express (banner) ad (see TTAdSdk). Rendering makes an empty view of the
 * accepted size and reports it through onRenderSuccess on the main thread.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored here. Pangle keeps it for ads that download an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * This stub always returns the browser type. Pangle returns each ad's own interaction type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        slot.expressWidth > 0 ? (int) (slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        slot.expressHeight > 0 ? (int) (slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            }
        });
    }
}
