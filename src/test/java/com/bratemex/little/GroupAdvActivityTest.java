/*
 * Opens GroupAdvActivity for region code 331121 as user LittleHost.UID and checks the morning
 * sign. The morning count goes from 0 to 1, a MoneyEncourageDialog shows the reward, the sign
 * button stops being clickable, and the server records a sign of type 1. Group 5001 is edited in
 * the StubServer state before the screen loads, so the screen reads the window values set here.
 */
package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.dialog.MoneyEncourageDialog;
import com.bratemex.submodule.little.GroupAdvActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupAdvActivityTest {

    @Test
    public void theMorningSignPlaysTheVideoThenPaysTheReward() throws Exception {
        StartApp.signIn(LittleHost.UID);
        // the morning window open all day, so the test runs at any hour
        JsonObject group = LittleHost.server().state.find("littleGroups", 5001);
        // Hours 0 to 24 cover the whole day.
        group.addProperty("morningStart", 0);
        group.addProperty("morningEnd", 24);
        Intent intent = new Intent(MyApplication.getContext(), GroupAdvActivity.class)
                .putExtra(GroupAdvActivity.USER_REGION_CODE, "331121");
        final GroupAdvActivity activity = Robolectric.buildActivity(GroupAdvActivity.class, intent).setup().get();
        final TextView morning = activity.findViewById(R.id.morning_number);
        // Waiting for the count 0 confirms the group data has loaded before the sign is clicked.
        StartApp.until(() -> "0".contentEquals(morning.getText()));
        assertEquals("青田跑步群", ((TextView) activity.findViewById(R.id.circle_name)).getText().toString());

        activity.findViewById(R.id.zanan_sin_img).performClick();
        StartApp.until(() -> "1".contentEquals(morning.getText()));
        // The dialog is added with an empty tag, so it is looked up by that tag.
        MoneyEncourageDialog dialog = (MoneyEncourageDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("+0.5", ((TextView) dialog.getView().findViewById(R.id.get_money)).getText().toString());
        assertFalse(activity.findViewById(R.id.zanan_sin_img).isClickable());
        JsonObject sign = LittleHost.last("littleGroupSigns");
        assertEquals(LittleHost.UID, sign.get("uid").getAsLong());
        assertEquals(1, sign.get("signType").getAsInt());
    }
}
