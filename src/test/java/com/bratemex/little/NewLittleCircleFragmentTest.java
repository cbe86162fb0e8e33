/*
 * Tests NewLittleCircleFragment as the fragment MainActivity places in main_container. Signed out,
 * the tab fills four views from the StubServer, pages the activity list with a pull-up, and
 * refreshes it back to page one. A located, signed-in user is bound to a region, and the title
 * follows that region. A LoginSuccess event posted on EventBus makes the tab reload for a new
 * user's binding, and the join-us dialog's outcome is read from a toast. The helpers count adapter
 * data and synthesize touch gestures, so no check depends on which rows are laid out.
 */
package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.event.LoginSuccess;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.little.view.HomeScrollBanner;
import com.bratemex.submodule.little.view.NewLittleCircleFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewLittleCircleFragmentTest {

    private View tab(MainActivity activity) {
        // Returns the root view of the fragment in main_container, which is where the tab's lists
        // and buttons are found.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private static int count(View tab, int list) {
        // Counts the adapter's data rather than laid-out rows, so items off screen are included.
        return ((BaseQuickAdapter) ((RecyclerView) tab.findViewById(list)).getAdapter()).getData().size();
    }

    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // A down at y 600, a move to 300 and an up at 300 at the same x make a 300-pixel upward
        // drag. All three events share the down time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void signedOutTheTabShowsPrizesGridsAndPagesTheActivities() throws Exception {
        StartApp.signIn(0);
        LittleHost.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NewLittleCircleFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        final View tab = tab(activity);
        // The first page holds four of the region's five activities.
        StartApp.until(() -> count(tab, R.id.activity_rc) == 4);
        assertEquals(4, count(tab, R.id.activity_top_rc));
        assertEquals(5, count(tab, R.id.locale_rc));
        assertNotNull(((HomeScrollBanner) tab.findViewById(R.id.marquee_view)).getAdapter());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_tv).getVisibility());

        // five activities for every region: at the end of the page, the second page brings the fifth
        tab.findViewById(R.id.little_scroll).scrollTo(0, 100000);
        pullUp(tab.findViewById(R.id.smart_refresh));
        StartApp.until(() -> count(tab, R.id.activity_rc) == 5);
        ((SmartRefreshLayout) tab.findViewById(R.id.smart_refresh)).autoRefresh();
        // autoRefresh reloads page one, which brings the count back to four.
        StartApp.until(() -> count(tab, R.id.activity_rc) == 4);

        tab.findViewById(R.id.login_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserIsBoundToTheLocatedRegion() throws Exception {
        long uid = LittleHost.newUser();
        // newUser signs in, and these coordinates map on the server to partner 3101.
        StartApp.locateAt(28.14, 120.29);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView title = tab(activity).findViewById(R.id.address_tv);
        // The tab makes the binding on the server itself, so the test polls littlePartnerBindings
        // for this uid.
        StartApp.until(() -> !LittleHost.server().state.where("littlePartnerBindings", "uid", uid).isEmpty());
        assertEquals(3101, LittleHost.server().state.where("littlePartnerBindings", "uid", uid).get(0).get("partnerId").getAsLong());
        StartApp.until(() -> "青田小城圈".contentEquals(title.getText()));
        // Once a region is bound, the title is not clickable.
        assertFalse(title.isClickable());
    }

    @Test
    public void signingInReloadsTheTab() throws Exception {
        StartApp.signIn(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = tab(activity);
        StartApp.until(() -> count(tab, R.id.activity_rc) == 4);
        // The user is signed in and bound to 3102 only after the tab has loaded signed out, so
        // only the LoginSuccess event can make the tab reload.
        long uid = LittleHost.newUser();
        LittleHost.bind(uid, 3102);
        EventBus.getDefault().post(new LoginSuccess());
        final TextView title = tab.findViewById(R.id.address_tv);
        StartApp.until(() -> "永嘉小城圈".contentEquals(title.getText()));
        assertEquals(View.GONE, tab.findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void joinUsOffersTheMiniProgram() throws Exception {
        StartApp.signIn(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = tab(activity);
        StartApp.until(() -> count(tab, R.id.activity_top_rc) == 4);
        // The fourth cell of the top grid opens a dialog tagged NewLittleCircleFragment.
        LittleHost.row((RecyclerView) tab.findViewById(R.id.activity_top_rc), 3).performClick();
        StartApp.until(() -> activity.getSupportFragmentManager().findFragmentByTag("NewLittleCircleFragment") != null);
        activity.getSupportFragmentManager().findFragmentByTag("NewLittleCircleFragment").getView()
                .findViewById(R.id.join_us_button).performClick();
        // Under Robolectric the join button's outcome is checked only through the latest toast's
        // text.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
