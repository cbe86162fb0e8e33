/*
 * Sends a broadcast shaped like the JPush receive action to the app's own package, idles the main
 * looper so the receiver runs, and reads the next activity the application started. An opened
 * notification should lead to MainActivity on the linked tab. An arrival should lead to the notice
 * dialog carrying the title and link. Extras with no url should lead to nothing.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratemex.MainActivity;
import com.bratemex.MyApplication;
import com.bratemex.dialog.NoticeDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notification the user opens reaches JpushRecever, which starts MainActivity on the tab its
 * link names; one that arrives while the app is in front shows the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Intent notification(String kind, String extras) {
        Application app = (Application) MyApplication.getContext();
        // The kind, title and extras keys match the receiver base class's constants, and the base
        // class picks its callback by kind.
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("kind", kind).putExtra("title", "京东好货限时抢").putExtra("extras", extras);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // This is read from the application's shadow because no activity is involved in the
        // broadcast. It is null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationStartsMainActivityOnItsTab() {
        Intent started = notification("opened", "{\"url\":\"bratemex://notice?path=centerpage\"}");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real MainActivity to check which tab its extras
        // select.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(MainActivity.TAB_CENTER, main.getCurrentTab());
    }

    @Test
    public void aNotificationArrivingWhileTheAppIsInFrontShowsTheNotice() {
        Intent notice = notification("arrived", "{\"url\":\"bratemex://notice?path=centerpage\"}");
        assertEquals(NoticeDialogActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("京东好货限时抢", notice.getStringExtra(NoticeDialogActivity.NOTIFY_SKIP_TITLE));
        assertEquals("bratemex://notice?path=centerpage", notice.getStringExtra(NoticeDialogActivity.NOTICE_SKIP_CONTENT));
    }

    @Test
    public void extrasWithoutAUrlOpenNothing() {
        assertNull(notification("opened", "{\"title\":\"x\"}"));
    }
}
