package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratemex.MainActivity;
import com.bratemex.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notification the user opens reaches JpushRecever, which starts MainActivity on the tab its
 * link names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Intent openNotification(String extras) {
        Application app = (Application) MyApplication.getContext();
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("kind", "opened").putExtra("extras", extras);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationStartsMainActivityOnItsTab() {
        Intent started = openNotification("{\"url\":\"bratemex://notice?path=centerpage\"}");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(MainActivity.TAB_CENTER, main.getCurrentTab());
    }

    @Test
    public void extrasWithoutAUrlOpenNothing() {
        assertNull(openNotification("{\"title\":\"x\"}"));
    }
}
