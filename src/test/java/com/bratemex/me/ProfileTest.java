/*
 * Drives the profile editor against the stub server for user 1001. A generated JPEG is picked as
 * the new avatar, which must add exactly one entry to the server's shared_uploads list. A name of
 * only a space is then refused, and a padded name is saved trimmed. The server's user record is
 * read back for both the nickname and the uploaded URL. Last, a deep link opens the main screen on
 * the centre page, and its header must show the saved name.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.me.MeMessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aNewAvatarAndNameAreSavedAndTheCentreShowsThem() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        JsonObject user = Stand.user(server);
        // A 64x64 blank bitmap written as JPEG gives the picker a real image file in the app's
        // cache directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeMessageActivity.class)
                .putExtra(MeMessageActivity.ME_HEAD_URL, user.get("avatar").getAsString())
                .putExtra(MeMessageActivity.ME_NAME, user.get("nickName").getAsString());
        MeMessageActivity activity = Robolectric.buildActivity(MeMessageActivity.class, intent).setup().get();
        // Counted before the pick, so the wait below looks for exactly one new entry whatever the
        // list already held.
        int uploads = server.state.list("shared_uploads").size();

        activity.onPhotoPick(false, Collections.singletonList(photo.getAbsolutePath()));
        // Waits until the upload is recorded and the latest dialog has closed before the name is
        // edited.
        StartApp.until(() -> server.state.list("shared_uploads").size() == uploads + 1
                && !ShadowDialog.getLatestDialog().isShowing());
        // The new entry sits at index uploads, because the list held that many entries before the
        // pick.
        String url = server.state.list("shared_uploads").get(uploads).getAsJsonObject().get("url").getAsString();
        ((EditText) activity.findViewById(R.id.user_name)).setText(" ");
        StartApp.click(activity.findViewById(R.id.update_message));
        StartApp.until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.user_name)).setText("  城南小王 ");
        StartApp.click(activity.findViewById(R.id.update_message));
        StartApp.until(activity::isFinishing);
        assertEquals("城南小王", user.get("nickName").getAsString());
        assertEquals(url, user.get("avatar").getAsString());

        // The skip-splash extra carries a deep link whose path selects the centre page.
        Intent link = new Intent().putExtra(MainActivity.SPLASH_SKIP_URI, "bratemex://notice?path=centerpage");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        TextView name = main.findViewById(R.id.head_name);
        StartApp.until(() -> name.getText().toString().equals("城南小王"));
    }
}
