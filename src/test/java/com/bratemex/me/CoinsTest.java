/*
 * Tests the coin screen. The coin count comes from the stub user's coinBalance. A tap on the
 * convert button moves the whole count into the user's balance on the server, and a second tap
 * with nothing left shows a toast. The details button opens the balance screen on tab 0 with the
 * raw balance passed through.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.me.GoldIconActivity;
import com.bratemex.submodule.rebate.BalanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    private static GoldIconActivity open() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoldIconActivity.class)
                .putExtra(GoldIconActivity.ACCOUNT_BALANCE, "125.8")
                .putExtra(GoldIconActivity.ACCOUNT_BALANCE_PRICE, "12580");
        return Robolectric.buildActivity(GoldIconActivity.class, intent).setup().get();
    }

    @Test
    public void theCoinsGoIntoTheBalanceOnceAndTheDetailsOpenTheCoinRecords() throws Exception {
        JsonObject user = Stand.user(StartApp.signIn(Stand.UID));
        // Set on the live stub record before the screen opens, so its first fetch reads 150.
        user.addProperty("coinBalance", 150);
        long balance = user.get("balance").getAsLong();
        GoldIconActivity activity = open();
        TextView coins = activity.findViewById(R.id.account_balance);
        StartApp.until(() -> coins.getText().toString().equals("150"));

        StartApp.click(activity.findViewById(R.id.icon_withdrawal));
        StartApp.until(() -> coins.getText().toString().equals("0"));
        // Converting adds exactly the coin count: a balance of B becomes B + 150, and coinBalance
        // drops to 0.
        assertEquals(balance + 150, user.get("balance").getAsLong());
        assertEquals(0, user.get("coinBalance").getAsLong());

        // With 0 coins left, the tap is expected to end in the toast and not in another change.
        StartApp.click(activity.findViewById(R.id.icon_withdrawal));
        assertEquals("没有金币可兑换", ShadowToast.getTextOfLatestToast());

        StartApp.click(activity.findViewById(R.id.rebate_money_tv));
        Intent details = Stand.next(activity);
        assertEquals(BalanceActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra(BalanceActivity.CURRENT_PAGE_TYPE, -1));
        assertEquals("12580", details.getStringExtra(BalanceActivity.ACCOUNT_BALANCE_PRICE));
    }
}
