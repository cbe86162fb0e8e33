/*
 * Starts MainActivity for a new user with no home region and taps the tab's address title to open
 * ChooseAddressActivity. The test picks the first listed city and confirms it in the dialog, after
 * which the server must bind the user to partner 3104. Delivering result 101 back to MainActivity
 * must then make the title show the region and stop it being clickable. The main looper is idled
 * after each click so that posted work and started intents appear.
 */
package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.little.ChooseAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {

    @Test
    public void aChosenCityBecomesTheHomeRegionAndTheTabReloads() throws Exception {
        long uid = LittleHost.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        final TextView title = tab.findViewById(R.id.address_tv);
        StartApp.until(() -> "点击加入小成圈".contentEquals(title.getText()));
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        // The new user has no location, so the picker is asked for with latitude -1.
        assertEquals(-1f, request.getFloatExtra(ChooseAddressActivity.USER_LAT, 0), 0);

        final ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class, request).setup().get();
        final RecyclerView list = picker.findViewById(R.id.cp_city_recyclerview);
        // the located entry, the hot cities, then every city by pinyin: 缙云 first
        StartApp.until(() -> list.getAdapter().getItemCount() == 7);
        // Row 2 is the first city after the located entry and the hot cities.
        LittleHost.row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = picker.getSupportFragmentManager().findFragmentByTag("ChooseAddressActivity").getView();
        assertEquals("确定将缙云设为你的家乡圈吗？", ((TextView) dialog.findViewById(R.id.remain_content_tv)).getText().toString());
        dialog.findViewById(R.id.remain_sure_button).performClick();
        StartApp.until(picker::isFinishing);
        // Confirming must finish the picker with result code 101.
        assertEquals(101, shadowOf(picker).getResultCode());
        assertEquals(3104, LittleHost.server().state.where("littlePartnerBindings", "uid", uid).get(0).get("partnerId").getAsLong());

        // Robolectric does not hand the picker's result back by itself, so the same request and
        // 101 are delivered to the main screen by hand.
        shadowOf(main).receiveResult(request, 101, null);
        StartApp.until(() -> "缙云小城圈".contentEquals(title.getText()));
        assertTrue(!title.isClickable());
    }
}
