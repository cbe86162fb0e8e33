/*
 * Checks NewCityRewardActivity as user LittleHost.UID. The screen is opened with the region code
 * stored under the activity's class name as the extra key. It loads the cash activity and a
 * ranking of two entries with the user not yet ranked. After joining, it shows a QR code, hides
 * the join button, and loads a ranking of three that places the user second. The friend tab then
 * replaces the adapter's data with the invited friends, and every check waits on the text or data
 * that a finished request sets.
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

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.little.NewCityRewardActivity;
import com.bratemex.submodule.little.bean.CashActivityDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewCityRewardActivityTest {

    @Test
    public void joinsTheCashActivityAndListsTheInvitedFriends() throws Exception {
        StartApp.signIn(LittleHost.UID);
        Intent intent = new Intent(MyApplication.getContext(), NewCityRewardActivity.class)
                .putExtra(NewCityRewardActivity.class.getName(), "331121");
        final NewCityRewardActivity activity = Robolectric.buildActivity(NewCityRewardActivity.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.cash_activity_name);
        StartApp.until(() -> "青田新城奖励".contentEquals(name.getText()));
        RecyclerView list = activity.findViewById(R.id.new_city_rc);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals("暂未上榜", ((TextView) activity.findViewById(R.id.cash_my_rank)).getText().toString());
        assertEquals(2, adapter.getData().size());

        // Joining makes the screen fetch the ranking again, which now includes the user.
        activity.findViewById(R.id.cash_join_button).performClick();
        StartApp.until(() -> activity.findViewById(R.id.cash_qr_code).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.cash_join_button).getVisibility());
        assertEquals(3, adapter.getData().size());
        // as many verified friends as the second, but more invited: ahead of it
        assertEquals("当前第2名", ((TextView) activity.findViewById(R.id.cash_my_rank)).getText().toString());
        // The rank image of row 1 is checked by the drawable resource it was created from, through
        // the shadow of its background.
        assertEquals(R.drawable.first_icon, shadowOf(LittleHost.row(list, 1).findViewById(R.id.cash_rank_img).getBackground()).getCreatedFromResId());
        assertEquals(LittleHost.UID, LittleHost.last("littleCashJoins").get("uid").getAsLong());

        activity.findViewById(R.id.cash_friend_tab).performClick();
        // The friend list may have the same size as an earlier list, so the wait also requires the
        // second entry's nickname.
        StartApp.until(() -> adapter.getData().size() == 2
                && "表妹".equals(((CashActivityDetailBean.TopRank) adapter.getData().get(1)).nickName));
        // Idling runs any update still posted after the data is set, before the first friend's
        // isJoin is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CashActivityDetailBean.TopRank) adapter.getData().get(0)).isJoin == 1);
    }
}
