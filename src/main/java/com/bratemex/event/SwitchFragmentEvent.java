package com.bratemex.event;

import android.os.Bundle;

/**
 * Asks MainActivity to show the tab of this index (MainActivity.TAB_*).
 */
public class SwitchFragmentEvent {
    public final int type;
    public final Bundle extras;

    public SwitchFragmentEvent(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
