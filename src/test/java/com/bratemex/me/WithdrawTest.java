/*
 * Exercises the cash withdrawal screen for user 1001. The screen is opened with a balance of 125.8
 * yuan, also passed as 12580 cents, and with the WeChat binding marked both on the server record
 * and locally. The first test refuses an amount above the balance, then withdraws one within it
 * and checks the deduction and the stored record. The second empties the amount config and checks
 * that pressing withdraw leaves the screen open. The third clears the local flag and follows the
 * bind through WeChat.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.rebate.CashWithdrawalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Waits for the four amount rows, then measures and lays out the list at 480 px wide so that
     * getChildAt can return item views to click.
     */
    private static RecyclerView amounts(CashWithdrawalActivity activity) throws Exception {
        RecyclerView money = activity.findViewById(R.id.money_rc);
        StartApp.until(() -> Stand.rows(money) == 4);
        // A height spec of 0 is UNSPECIFIED mode, so the list is not held to a fixed height.
        money.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        money.layout(0, 0, 480, 400);
        return money;
    }

    /**
     * Marks the user as bound on the server record and in local storage before the screen is
     * built. Callers may override the local flag afterwards.
     */
    private static CashWithdrawalActivity open(JsonObject user) {
        user.addProperty("bindWechat", true);
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CashWithdrawalActivity.class)
                .putExtra(CashWithdrawalActivity.ACCOUNT_BALANCE, "125.8")
                .putExtra(CashWithdrawalActivity.ACCOUNT_BALANCE_PRICE, "12580");
        return Robolectric.buildActivity(CashWithdrawalActivity.class, intent).setup().get();
    }

    @Test
    public void anAmountWithinTheBalanceIsWithdrawnAfterTheVideoAndRecorded() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        JsonObject user = Stand.user(server);
        // The server balance is set to the same 12580 cents the screen is given in its extras.
        user.addProperty("balance", 12580);
        CashWithdrawalActivity activity = open(user);
        RecyclerView money = amounts(activity);

        // The fourth amount is above the balance and brings the low-balance toast; the second
        // amount is within it and becomes selected.
        StartApp.click(money.getChildAt(3));
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        StartApp.click(money.getChildAt(1));
        assertTrue(money.getChildAt(1).findViewById(R.id.money_tv).isSelected());

        StartApp.click(activity.findViewById(R.id.cash_btn));
        StartApp.until(activity::isFinishing);
        // 12580 - 5000 = 7580: the second row's amount is recorded as 5000 cents.
        assertEquals(7580, user.get("balance").getAsLong());
        JsonObject record = server.state.where("rebateWithdrawals", "uid", Stand.UID).get(0);
        assertEquals("5000", record.get("amount").getAsString());
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAmountsListedTheWithdrawalIsNotAsked() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        // Replacing the config with an empty array leaves the amount list without rows.
        server.state.data.add("rebateWithdrawConfig", new JsonArray());
        CashWithdrawalActivity activity = open(Stand.user(server));
        long settled = System.currentTimeMillis() + 500; // the empty list and the video arrive
        StartApp.until(() -> System.currentTimeMillis() > settled);

        StartApp.click(activity.findViewById(R.id.cash_btn));
        assertFalse(activity.isFinishing()); // nothing to withdraw, and no crash on the video's close
    }

    @Test
    public void anUnboundUserBindsWeChatFromTheWithdrawal() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        CashWithdrawalActivity activity = open(Stand.user(server));
        // Cleared after the screen is built, so the screen starts as bound but the withdraw press
        // finds the flag false.
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, false);

        StartApp.click(activity.findViewById(R.id.cash_btn));
        StartApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)); // WeChat (absent here) is asked
        // The bind must come back with the state RebateFragment, set by the request made from this
        // screen.
        Stand.bindsWeChat(server, "RebateFragment");
    }
}
