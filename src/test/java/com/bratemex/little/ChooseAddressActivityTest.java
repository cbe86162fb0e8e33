package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.submodule.little.ChooseAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {

    @Test
    public void aChosenCityBecomesTheHomeRegion() throws Exception {
        long uid = LittleHost.newUser();
        // as the circle tab asks while the position is unknown
        Intent request = new Intent(MyApplication.getContext(), ChooseAddressActivity.class)
                .putExtra(ChooseAddressActivity.USER_LON, -1f).putExtra(ChooseAddressActivity.USER_LAT, -1f);
        final ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class, request).setup().get();
        final RecyclerView list = picker.findViewById(R.id.cp_city_recyclerview);
        // the located entry, the hot cities, then every city by pinyin: 缙云 first
        LittleHost.waitFor(() -> list.getAdapter().getItemCount() == 7);
        LittleHost.row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = picker.getSupportFragmentManager().findFragmentByTag("ChooseAddressActivity").getView();
        assertEquals("确定将缙云设为你的家乡圈吗？", ((TextView) dialog.findViewById(R.id.remain_content_tv)).getText().toString());
        dialog.findViewById(R.id.remain_sure_button).performClick();
        LittleHost.waitFor(picker::isFinishing);
        assertEquals(101, shadowOf(picker).getResultCode());
        assertEquals(3104, LittleHost.server().state.where("littlePartnerBindings", "uid", uid).get(0).get("partnerId").getAsLong());
    }
}
