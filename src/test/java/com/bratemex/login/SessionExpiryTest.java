/*
 * Checks that a 401 answer ends the session. With APP_TOKEN set to a value the server does not
 * accept, pressing update_message on MeMessageActivity makes a request that fails. The app then
 * starts LoginActivity and clears the stored token to an empty string.
 */
package com.bratemex.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.me.MeMessageActivity;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void anAnswerWithCode401OpensSignIn() throws Exception {
        StartApp.useStubServer();
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "expired");
        Intent intent = new Intent().putExtra(MeMessageActivity.ME_NAME, "小城用户");
        MeMessageActivity screen = Robolectric.buildActivity(MeMessageActivity.class, intent).setup().get();
        screen.findViewById(R.id.update_message).performClick();
        // The sign-in screen is started from the application context rather than the activity, so
        // its queue is read from the ShadowApplication.
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        StartApp.until(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // A default of null tells a token cleared to "" apart from a missing key.
        assertEquals("", SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, null));
    }
}
