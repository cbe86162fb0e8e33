/*
 * Renders two share posters under Robolectric with native graphics, so bitmaps really encode and
 * decode. Each test checks the views filled from the intent extras and the image file written
 * under the public Pictures/share folder after the save button is clicked. The coupon test
 * supplies a PNG file path and a Base64 PNG for the QR code. The face-to-face test supplies only a
 * URL and expects a QR image to be drawn from it.
 */
package com.bratemex.web;

import com.bratemex.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.share.CouponBuildShareActivity;
import com.bratemex.share.FaceHtmlconActivity;
import com.bratemex.submodule.store.bean.ShareCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Posters are shown from their extras and saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {

    /**
     * Makes a 40x40 PNG of one solid colour. It serves as the cover file and, Base64-encoded, as
     * the QR code, so every decode path gets a valid image.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFF92929);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aCouponPosterIsShownAndSavedToTheGallery() throws Exception {
        // The cover is written to the app's cache dir and passed by absolute path, so the activity
        // has to load it from a file.
        File cover = new File(MyApplication.getContext().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(png());
        }
        ShareCodeBean coupon = new ShareCodeBean();
        coupon.couponImg = cover.getAbsolutePath();
        coupon.couponTitle = "双人套餐";
        coupon.shopName = "老街面馆";
        // 6800 is expected to show as 68.0 after the original-price prefix, so the screen shows
        // the stored price divided by 100.
        coupon.couponPrice = 3990;
        coupon.couponOriginPrice = 6800;
        coupon.shopStars = 4.5f;
        // Base64.DEFAULT breaks lines every 76 characters, so the activity's decoding of the QR
        // code has to accept those line breaks.
        coupon.weappQr = Base64.encodeToString(png(), Base64.DEFAULT);
        Intent intent = new Intent(MyApplication.getContext(), CouponBuildShareActivity.class)
                .putExtra(CouponBuildShareActivity.COUPON_BUILD_SHARE_DATE, coupon);
        CouponBuildShareActivity activity = Robolectric.buildActivity(CouponBuildShareActivity.class, intent).setup().get();

        assertEquals("双人套餐", ((TextView) activity.findViewById(R.id.shop_title_tv)).getText().toString());
        assertEquals("原价¥68.0", ((TextView) activity.findViewById(R.id.orige_price)).getText().toString());
        assertEquals("4.5分", ((TextView) activity.findViewById(R.id.star_count)).getText().toString());

        activity.findViewById(R.id.down_loade_img).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
        // Saving is not finished when the click returns. The test relies on StartApp.until to wait
        // until some toast text exists, and that text must then be the save-success message.
        StartApp.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        // Exactly one non-empty file is expected in the share folder.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void anH5PagesFaceToFacePosterShowsItsLinkAsAQrCodeAndIsSaved() {
        Intent intent = new Intent(MyApplication.getContext(), FaceHtmlconActivity.class)
                .putExtra(FaceHtmlconActivity.CURRENTY_SHOW_TYPE, "http://127.0.0.1/h5/invite?uid=1001");
        FaceHtmlconActivity activity = Robolectric.buildActivity(FaceHtmlconActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.user_code_img)).getDrawable());
        // Unlike the coupon test, nothing waits here: the file must exist right after the click,
        // so this save has to complete before performClick returns.
        activity.findViewById(R.id.join_circle_button).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
