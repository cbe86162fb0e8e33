/*
 * Opens the pay-finish page for an order as the seeded user and waits until it starts the next
 * screen. It then checks the shop name and the assist status. Finally it sends the started
 * intent's extras through a Parcel and into AssistanceSuccessActivity, then checks the cash line
 * there.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.AssistanceSuccessActivity;
import com.bratemex.submodule.eat.PayFinishActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The friends' assist after paying: three friends helped, so the success page opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistTest {
    private ActivityController<PayFinishActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void aCompletedAssistOpensItsSuccessPage() throws Exception {
        StartApp.signIn(Eat.USER);
        Intent intent = new Intent(Eat.app(), PayFinishActivity.class)
                .putExtra(PayFinishActivity.STRING_PAY_ORDER_ID, "LP202612160001")
                .putExtra(PayFinishActivity.PAY_ORDERTYPE, 1);
        controller = Robolectric.buildActivity(PayFinishActivity.class, intent).setup();
        PayFinishActivity activity = controller.get();
        StartApp.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("老街火锅", Eat.text(activity.getWindow().getDecorView(), R.id.shope_name));
        assertEquals("已助力", Eat.text(activity.getWindow().getDecorView(), R.id.head_tv3));

        // The intent carries the assist across processes: parcel it as the system does.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Writing the extras and reading them back rebuilds every Parcelable from bytes, so a
        // value that fails to write or read fails here as well.
        Parcel parcel = Parcel.obtain();
        next.getExtras().writeToParcel(parcel, 0);
        // Rewinds to the start. Without this, `readBundle` would begin at the end of what was
        // written.
        parcel.setDataPosition(0);
        Bundle extras = parcel.readBundle(getClass().getClassLoader());
        Intent delivered = new Intent(Eat.app(), AssistanceSuccessActivity.class).putExtras(extras);

        AssistanceSuccessActivity success = Robolectric.buildActivity(AssistanceSuccessActivity.class, delivered).setup().get();
        // The amount shown comes from the rebuilt extras and not from the objects the first page
        // put in.
        assertEquals("已获得5.0元现金", Eat.text(success.getWindow().getDecorView(), R.id.money_amount));
    }
}
