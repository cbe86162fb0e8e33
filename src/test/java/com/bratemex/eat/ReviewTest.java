/*
 * Posts a review for the paid order 5003 through SendCommentActivity and checks what the server
 * stored in "eat_comments". The test builds its own screen, so close() only destroys the
 * controller assigned inside it. A JPEG is written to the cache directory and handed to
 * onPhotoPick; then the stars, the text and the anonymous box are set before sending. The checks
 * cover the returned result code, the stored comment, the order's reviewed flag and the uploaded
 * image's URL.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.SendCommentActivity;
import com.bratemex.submodule.eat.view.FlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;

/**
 * Writing a review of a paid order: stars, text, anonymous, a photo uploaded, the result handed
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private ActivityController<SendCommentActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void aReviewWithAPhotoIsPostedForTheOrdersShop() throws Exception {
        StartApp.signIn(Eat.USER);
        // Only the order id and the shop's name are passed; the shop id is not.
        Intent intent = new Intent(Eat.app(), SendCommentActivity.class)
                .putExtra(SendCommentActivity.BUSINESS_ORDER_ID, 5003L) // paid, waiting for its review
                .putExtra(SendCommentActivity.BUSINESS_NAME, "云和面馆");
        controller = Robolectric.buildActivity(SendCommentActivity.class, intent).setup();
        SendCommentActivity activity = controller.get();
        assertEquals("云和面馆", ((TextView) activity.findViewById(R.id.shop_name)).getText().toString());

        File photo = new File(Eat.app().getCacheDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 bitmap compressed as JPEG at quality 90 gives a real image file for the
            // upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Passing true with the single path should add one thumbnail, and waiting for that one
        // child makes sure the photo is attached before sending.
        activity.onPhotoPick(true, Collections.singletonList(photo.getAbsolutePath()));
        FlowLayout photos = activity.findViewById(R.id.flow_layout);
        StartApp.until(() -> photos.getChildCount() == 1);

        activity.findViewById(R.id.star_4).performClick();
        Eat.idle();
        ((EditText) activity.findViewById(R.id.comment_edt)).setText("馄饨很鲜");
        // Ticking the check box is what makes the stored anonymousStatus 1.
        activity.findViewById(R.id.check_box).performClick();
        activity.findViewById(R.id.send_comment).performClick();
        StartApp.until(activity::isFinishing);

        // Sending must finish the screen with result code 100 for its caller.
        assertEquals(100, shadowOf(activity).getResultCode());
        JsonArray comments = Eat.server().state.list("eat_comments");
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        // The intent carried only the shop's name, so the 203 here can only come from order 5003
        // on the server side.
        assertEquals(203, comment.get("businessId").getAsInt());
        assertTrue(Eat.server().state.find("meBusinessOrders", 5003).get("reviewed").getAsBoolean());
        assertEquals(4, comment.get("stars").getAsInt());
        assertEquals(1, comment.get("anonymousStatus").getAsInt());
        assertEquals("馄饨很鲜", comment.get("content").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
        // Opening the stored URL checks that the uploaded picture is actually served, not just
        // recorded.
        URLConnection picture = new URL(comment.getAsJsonArray("images").get(0).getAsString()).openConnection();
        assertEquals("image/jpeg", picture.getContentType()); // the review's picture is served back
    }
}
