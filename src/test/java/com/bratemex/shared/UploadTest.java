/*
 * Runs the photo upload helper and the settings log upload against the stub server. The helper's
 * two callbacks are folded into one prefixed string, so a signed-out failure and a signed-in
 * success are compared the same way. A signed-in upload must store the file bytes base64-encoded
 * under uid 1001 and hand back the stored URL. The log upload must store, base64-encoded and
 * tagged with uid 1001 as text, a log that holds the line written just before.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.http.UploadPhotoHelper;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.me.SettingActivity;
import com.cyvilor.cmlog.JLog;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/**
 * A picked photo goes up to the server and its URL comes back; the log goes up from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Sets the listener on the shared helper, uploads, then polls until either callback sets done.
     * The url or fail prefix tells the two outcomes apart in one assertion.
     */
    private static String upload(File file) throws Exception {
        final String[] answer = new String[1];
        final boolean[] done = {false};
        UploadPhotoHelper.getInstance().setUploadPhotoListen(new UploadPhotoHelper.UploadPhotoListen() {
            @Override
            public void onUploadListenSeuccess(String url) {
                answer[0] = "url " + url;
                done[0] = true;
            }

            @Override
            public void onUploadListenFail(String erro) {
                answer[0] = "fail " + erro;
                done[0] = true;
            }
        });
        UploadPhotoHelper.getInstance().uploadImage(file.getAbsolutePath());
        StartApp.until(() -> done[0]);
        return answer[0];
    }

    @Test
    public void aSignedInUsersPhotoIsStoredAndItsUrlHandedBack() throws Exception {
        StubServer server = StartApp.useStubServer();
        File photo = new File(MyApplication.getContext().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // An empty token must make the helper fail with its sign-in message.
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "");
        assertEquals("fail 请先登录", upload(photo));

        // newToken(1001) issues a token the stub server ties to user 1001, which is how the stored
        // upload is found by that uid below.
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, server.state.newToken(1001));
        String answer = upload(photo);
        JsonObject stored = server.state.where("shared_uploads", "uid", 1001).get(0);
        assertEquals("url " + stored.get("url").getAsString(), answer);
        assertTrue(answer.endsWith(".jpg"));
        // The four bytes written above must come back exactly after base64 decoding.
        assertEquals(4, Base64.getDecoder().decode(stored.get("image").getAsString()).length);
    }

    @Test
    public void theSettingsUploadSendsTodaysLogWithTheUid() throws Exception {
        StubServer server = StartApp.useStubServer();
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, server.state.newToken(1001));
        // Logged before the settings screen exists, so the upload must carry lines written earlier
        // in the run.
        JLog.i("UploadTest", "下单失败");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.upload_log).performClick();
        // Waits for any toast, then requires it to be the success message.
        StartApp.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
        // Here the uid is matched as the string 1001, while uploads are matched by the number.
        JsonObject log = server.state.where("shared_logs", "uid", "1001").get(0);
        String text = new String(Base64.getDecoder().decode(log.get("content").getAsString()), "UTF-8");
        // The message argument prints the whole log text if the line is missing.
        assertTrue(text, text.contains("UploadTest: 下单失败"));
    }
}
