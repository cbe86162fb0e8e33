/*
 * Checks that a withdraw tap made without a sign-in token detours through sign-in and then goes on
 * to withdrawing. A balance screen is built against the stub server, and its first requests are
 * drained. The withdraw tap must then start the login screen, which is given a WeChat answer.
 * After that, a second tap must start the withdrawal screen. The pending calls must finish before
 * the started-activity queue is cleared, or a launch they cause would be read as the tap's.
 */
package com.bratemex.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.http.HttpClientHelper;
import com.bratemex.submodule.rebate.BalanceActivity;
import com.bratemex.submodule.rebate.CashWithdrawalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TokenCheckTest {

    @Test
    public void withdrawingWithoutATokenOpensSignInAndGoesOnAfter() throws Exception {
        StartApp.useStubServer();
        Intent intent = new Intent().putExtra(BalanceActivity.CURRENT_PAGE_TYPE, 1)
                .putExtra("com.bratemex.submodule.rebate.CashWithdrawalActivity", "0.00")
                .putExtra(BalanceActivity.ACCOUNT_BALANCE_PRICE, "0");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(balance);
        // its lists are asked for without a token: their 401s (which end the session and open
        // sign-in) come in first
        StartApp.until(() -> HttpClientHelper.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops every launch queued so far, so the next started activity read is the one this tap
        // causes.
        shadow.clearNextStartedActivities();
        balance.findViewById(R.id.rebate_money_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, signIn).setup();
        WeChatLoginTest.weChatAnswers("wx-openid-1002");
        StartApp.until(controller.get()::isFinishing);
        controller.destroy();

        // The same tap, now made after the sign-in has finished, is expected to start the
        // withdrawal screen instead of sign-in.
        balance.findViewById(R.id.rebate_money_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CashWithdrawalActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
