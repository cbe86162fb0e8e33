/*
 * Exercises the balance screen, which takes its tab and two forms of the balance from the
 * launching intent. One test opens it on tab 2 and waits for the withdrawal-records fragment's
 * list to fill from the stub server. The other clears the WeChat-bound flag and checks that the
 * withdraw button shows a bind dialog until a bind completes, after which the button starts the
 * withdrawal screen. It also checks that the screen is registered on EventBus while alive and
 * unregistered once destroyed.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.rebate.BalanceActivity;
import com.bratemex.submodule.rebate.CashWithdrawalActivity;
import com.bratemex.submodule.rebate.TiXianJiluFragment;
import com.sinmore.library.util.SPManagerDefault;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Builds the screen fully set up, with 125.8 as the shown balance and 12580 as the raw one;
     * the two strings differ by a factor of 100.
     */
    private static ActivityController<BalanceActivity> open(int page) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BalanceActivity.class)
                .putExtra(BalanceActivity.CURRENT_PAGE_TYPE, page)
                .putExtra(CashWithdrawalActivity.ACCOUNT_BALANCE, "125.8")
                .putExtra(BalanceActivity.ACCOUNT_BALANCE_PRICE, "12580");
        return Robolectric.buildActivity(BalanceActivity.class, intent).setup();
    }

    @Test
    public void theRecordsOpenOnTheTabTheCallerNames() throws Exception {
        StartApp.signIn(Stand.UID);
        BalanceActivity activity = open(2).get();
        ViewPager pager = activity.findViewById(R.id.vp_container);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("125.8", ((TextView) activity.findViewById(R.id.account_balance)).getText().toString());
        // The records fragment is picked by type from those the fragment manager holds; if it were
        // not added, records would stay null and getView below would throw.
        TiXianJiluFragment records = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TiXianJiluFragment) {
                records = (TiXianJiluFragment) f;
            }
        }
        RecyclerView list = records.getView().findViewById(R.id.balance_rc);
        // The list only fills once the stub answers, so the test waits for a first row instead of
        // asserting at once.
        StartApp.until(() -> Stand.rows(list) > 0);
    }

    @Test
    public void withdrawingOffersTheWeChatBindUntilItIsBound() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        // Cleared after sign-in so the withdraw tap meets the unbound case whatever the sign-in
        // stored.
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, false);
        ActivityController<BalanceActivity> controller = open(1);
        BalanceActivity activity = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(activity));

        StartApp.click(activity.findViewById(R.id.rebate_money_tv));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(bind.isShowing());

        StartApp.click(bind.getButton(AlertDialog.BUTTON_NEGATIVE)); // WeChat (absent here) is asked
        // Completes the bind through the stub server for a request tagged BalanceActivity, so the
        // next tap skips the dialog.
        Stand.bindsWeChat(server, "BalanceActivity");
        StartApp.click(activity.findViewById(R.id.rebate_money_tv));
        Intent withdraw = Stand.next(activity);
        assertEquals(CashWithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The raw balance string is passed on unchanged, not the formatted 125.8.
        assertEquals("12580", withdraw.getStringExtra(CashWithdrawalActivity.ACCOUNT_BALANCE_PRICE));

        controller.destroy();
        // A destroyed screen left registered on EventBus would still receive posts, so destroy
        // must unregister it.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
