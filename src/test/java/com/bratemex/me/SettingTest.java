/*
 * Checks the settings screen while signed in as user 1001. Toggling the push switch off and on
 * must remove and then restore the alias in a preferences file. The log upload button must store a
 * log tagged with the uid on the stub server. Sign-out must clear the token, the uid and the
 * WeChat flag. Clearing the cache must delete a seeded file and change the shown size. Both flows
 * that ask for confirmation use one helper, which presses the dialog's positive button.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.dialog.RemainDialog;
import com.bratemex.submodule.me.SettingActivity;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Looks up the confirmation dialog fragment, which is registered under an empty tag. It must
     * run after the click that shows the dialog, because findFragmentByTag returns null when no
     * fragment is found, and the getView call would then fail.
     */
    private static void confirm(SettingActivity activity) {
        RemainDialog dialog = (RemainDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        StartApp.click(dialog.getView().findViewById(R.id.positive_button));
    }

    @Test
    public void pushOffAndOnMovesTheAliasAndSignOutForgetsTheUser() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch push = activity.findViewById(R.id.switch_button);
        // The alias is read straight from this preferences file, so its presence shows whether
        // push is tied to the user.
        SharedPreferences jpush = activity.getSharedPreferences("jpush_stand_in", 0);
        assertTrue(push.isChecked());

        // The switch starts checked, so the first click turns push off and drops the alias. The
        // second click turns push back on and sets the alias to the uid as text.
        StartApp.click(push);
        assertFalse(jpush.contains("alias"));
        StartApp.click(push);
        assertEquals("1001", jpush.getString("alias", null));

        StartApp.click(activity.findViewById(R.id.upload_log));
        // Polls until some stored log carries uid 1001 as a string; logs from other uids do not
        // end the wait.
        StartApp.until(() -> {
            for (JsonElement log : server.state.list("shared_logs")) {
                if (log.getAsJsonObject().get("uid").getAsString().equals("1001")) {
                    return true;
                }
            }
            return false;
        });

        StartApp.click(activity.findViewById(R.id.login_out_button));
        confirm(activity);
        SPManagerDefault sp = SPManagerDefault.getInstance();
        // The WeChat flag is read with a default of true, so reading false proves sign-out wrote
        // false rather than leaving the flag unset.
        assertEquals("", sp.getString(ProjectConst.APP_TOKEN, ""));
        assertEquals("", sp.getString(ProjectConst.USER_UID, ""));
        assertFalse(sp.getBoolean(ProjectConst.BIND_WECHAT, true));
        assertFalse(jpush.contains("alias"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheCacheShowsItsSizeAndFreesIt() throws Exception {
        StartApp.signIn(Stand.UID);
        // 4096 zero bytes in the cache directory, written before the activity is built, make the
        // size it shows nonzero.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.clean_size);
        String before = size.getText().toString();
        assertNotEquals("0B", before);

        StartApp.click(activity.findViewById(R.id.clean_cache));
        confirm(activity);
        // The size text only has to differ from its earlier value; the exact new figure is not
        // checked.
        StartApp.until(() -> !cached.exists() && !before.equals(size.getText().toString()));
    }
}
