/*
 * Runs the sign-in video screen against StubServer. A token and uid for user 1001 are stored first
 * and the balance is read. The test clicks sign, waits for the signed-in label, then checks the
 * reward dialog and that the server's balance rose by 10. A second screen built afterwards must
 * come up already signed in, with its button not clickable.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Daily sign-in: the video plays through the ad stand-in, closing it signs the user in on the
 * server and shows the reward; once signed in today the button stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInVideoTest {

    @Test
    public void watchingTheVideoSignsInOnceADay() throws Exception {
        StubServer server = StartApp.useStubServer();
        // The token is issued by the server's own state, so the screen's requests are accepted as
        // user 1001.
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, server.state.newToken(1001));
        SPManagerDefault.getInstance().putString(ProjectConst.USER_UID, "1001");
        long balance = server.state.find("users", 1001).get("balance").getAsLong();

        FullScreenVideoActivity activity = Robolectric.buildActivity(FullScreenVideoActivity.class).setup().get();
        Button sign = activity.findViewById(R.id.sign_button);
        StartApp.until(() -> true);
        sign.performClick();
        StartApp.until(() -> "已签到".contentEquals(sign.getText()));
        // The reward dialog is taken as the first fragment, so any other fragment added earlier
        // would break this lookup.
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("+0.1", ((TextView) dialog.getView().findViewById(R.id.get_money)).getText().toString());
        JsonObject user = server.state.find("users", 1001);
        // The server adds 10 while the dialog shows +0.1, i.e. 10 / 100 = 0.1, so the balance is
        // kept in hundredths.
        assertEquals(balance + 10, user.get("balance").getAsLong());

        FullScreenVideoActivity again = Robolectric.buildActivity(FullScreenVideoActivity.class).setup().get();
        Button signAgain = again.findViewById(R.id.sign_button);
        // Nothing is clicked here: the signed-in label must appear from loading alone.
        StartApp.until(() -> "已签到".contentEquals(signAgain.getText()));
        assertFalse(signAgain.isClickable());
    }
}
