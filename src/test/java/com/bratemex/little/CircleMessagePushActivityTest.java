/*
 * Exercises CircleMessagePushActivity, the form that writes a job post, against the StubServer.
 * Each test signs in a fresh user with LittleHost.newUser and stores partner 3101. chooseJob then
 * picks the type in a dialog fragment, pick feeds a photo back as the picker's result, and
 * push_message_button sends the post. Checks read the record from the server's littlePosts list
 * and the uploads from shared_uploads, so they test what the server received rather than what the
 * screen shows.
 */
package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.view.UploadImageView;
import com.bratemex.submodule.little.CircleMessagePushActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CircleMessagePushActivityTest {

    @Test
    public void aJobPostWithAPhotoIsUploadedAndSentForReview() throws Exception {
        // The fresh user's id is kept so the post's uid can be compared with it.
        long uid = LittleHost.newUser();
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", 3101);
        Intent intent = new Intent(MyApplication.getContext(), CircleMessagePushActivity.class)
                .putExtra(CircleMessagePushActivity.REQUEST_TYPE, "job");
        final CircleMessagePushActivity activity = Robolectric.buildActivity(CircleMessagePushActivity.class, intent).setup().get();

        // no text yet: refused before anything is sent
        activity.findViewById(R.id.push_message_button).performClick();
        // Idling lets the posted toast appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入文本内容", ShadowToast.getTextOfLatestToast());

        chooseJob(activity);
        // Choosing the job type also fills the title field with the type's text, which is checked
        // here.
        assertEquals("招聘", ((EditText) activity.findViewById(R.id.uer_title_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.user_content_tv)).setText("招店员一名，电话13900002222");

        // One photo gives flow_layout two children: its thumbnail and the add button.
        pick(activity, "shop.jpg", 2);

        activity.findViewById(R.id.push_message_button).performClick();
        // The screen finishing is the signal that the upload and the post went through.
        StartApp.until(activity::isFinishing);
        JsonObject post = LittleHost.last("littlePosts");
        assertEquals(uid, post.get("uid").getAsLong());
        // A job post is stored with classType 3 and status pending, and its single image URL lies
        // under the server's upload path.
        assertEquals(3, post.get("classType").getAsInt());
        assertEquals("pending", post.get("status").getAsString());
        assertEquals(1, post.getAsJsonArray("imageList").size());
        assertTrue(post.getAsJsonArray("imageList").get(0).getAsString().contains("/upload/files/"));
    }

    /**
     * Picks 招聘 in the type dialog.
     */
    private static void chooseJob(CircleMessagePushActivity activity) {
        // spinner_up_tv opens the type dialog tagged CircleMessagePushActivity. The looper is
        // idled after each click so the fragment commit and the choice's effects have run before
        // the next step.
        activity.findViewById(R.id.spinner_up_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("CircleMessagePushActivity").getView()
                .findViewById(R.id.zhaopin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a photo of that name and waits for its thumbnail, which goes first, so that the layout
     * holds that many children with the add button.
     */
    private static UploadImageView pick(CircleMessagePushActivity activity, String name, int children) throws Exception {
        // The file holds eight arbitrary bytes. Only its name matters later, when the second test
        // matches it against the upload's fileName.
        File photo = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        activity.findViewById(R.id.push_photo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's start is taken off the queue and answered with the file's Uri, in place of
        // a real picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // compressed on the screen's worker, then the thumbnail goes before the add button
        ViewGroup flow = activity.findViewById(R.id.flow_layout);
        // The count includes the add button, so callers pass one more than the photos picked: 2
        // after the first photo, 3 after the second.
        StartApp.until(() -> flow.getChildCount() == children);
        // New thumbnails are inserted at index 0, so this is the photo just picked.
        return (UploadImageView) flow.getChildAt(0);
    }

    @Test
    public void aPhotoDeletedWhileItUploadsIsLeftOutOfThePost() throws Exception {
        LittleHost.newUser();
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", 3101);
        Intent intent = new Intent(MyApplication.getContext(), CircleMessagePushActivity.class)
                .putExtra(CircleMessagePushActivity.REQUEST_TYPE, "job");
        CircleMessagePushActivity activity = Robolectric.buildActivity(CircleMessagePushActivity.class, intent).setup().get();
        chooseJob(activity);
        ((EditText) activity.findViewById(R.id.user_content_tv)).setText("招店员一名");
        UploadImageView first = pick(activity, "first.jpg", 2);
        UploadImageView second = pick(activity, "second.jpg", 3);

        // The delete is clicked right after pushing, while the first photo is still uploading, so
        // only the second photo may remain in imageList.
        activity.findViewById(R.id.push_message_button).performClick(); // the first photo goes up
        first.findViewById(R.id.iv_delete).performClick();
        StartApp.until(activity::isFinishing);
        JsonArray images = LittleHost.last("littlePosts").getAsJsonArray("imageList");
        assertEquals(1, images.size());
        // The upload behind the one remaining URL is looked up, and its file name shows that it is
        // the second photo, not the first.
        JsonObject upload = StartApp.useStubServer().state.where("shared_uploads", "url", images.get(0).getAsString()).get(0);
        assertEquals(new File(second.getImageUrl()).getName(), upload.get("fileName").getAsString());
    }
}
