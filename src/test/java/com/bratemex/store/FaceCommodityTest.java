/*
 * Checks that the face-to-face share card for goods 1002, reached from the scan_img_ll row of the
 * share dialog, is saved as an image that contains a QR code. The new file is found by waiting for
 * the share folder's entry count to grow by one and then taking the last name after sorting. The
 * test then counts near-black pixels in the decoded bitmap.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.share.FaceCommodityActivity;
import com.bratemex.submodule.store.CommodityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * Native graphics mode makes Robolectric draw real pixels, so the saved card has content for the
 * pixel count below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCommodityTest {

    @Test
    public void theSavedFaceToFaceCardCarriesTheQrCode() throws Exception {
        Screens.server();
        CommodityDetailActivity detail = Screens.detail(CommodityDetailActivity.class, 1002L);
        click(Screens.shareRow(detail, R.id.scan_img_ll));
        Intent face = Screens.next(detail);
        assertEquals(FaceCommodityActivity.class.getName(), face.getComponent().getClassName());
        FaceCommodityActivity card = Robolectric.buildActivity(FaceCommodityActivity.class, face).setup().get();

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
        int before = Screens.files(dir);
        click(card.findViewById(R.id.join_circle_button));
        until(() -> Screens.files(dir) == before + 1);
        File[] saved = dir.listFiles();
        // After sorting, the last entry by name is the one decoded.
        Arrays.sort(saved);
        Bitmap image = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        // the QR's modules are the only black of the card (its texts are grey or red)
        int black = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int c = image.getPixel(x, y);
                // A pixel counts as black when each channel is below 24 of 255: (10, 12, 20)
                // counts and (30, 0, 0) does not.
                black += Color.red(c) < 24 && Color.green(c) < 24 && Color.blue(c) < 24 ? 1 : 0;
            }
        }
        // The count goes into the failure message so a failure shows how far short it fell.
        assertTrue("black pixels: " + black, black > 1000);
    }
}
