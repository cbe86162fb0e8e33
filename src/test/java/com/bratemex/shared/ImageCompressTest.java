/*
 * Compresses two files through the shared ImageCompressManager: a 3000x2000 PNG and a short text
 * file. The list callback's result is then checked. The result is read straight after
 * compressEncryptImage returns, so the test needs that callback to have run by then, or result[0]
 * would still be null.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratemex.MyApplication;
import com.bratemex.utils.ImageCompressListener;
import com.bratemex.utils.ImageCompressManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Picked photos come back shrunk to at most 1280 px on the long side, in the order picked; a
 * file that isn't a picture comes back as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressTest {

    @Test
    public void bigPhotosShrinkInOrderAndOthersComeBackAsTheyAre() throws Exception {
        File big = new File(MyApplication.getContext().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // At 3000x2000 the picture is over the size limit, so it has to be scaled.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File text = new File(MyApplication.getContext().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("不是图片".getBytes("UTF-8"));
        }
        // A one-slot array of the raw List type, because Java can't create generic arrays; the
        // callback stores its list here.
        final List<File>[] result = new List[1];
        ImageCompressManager.getInstance().compressEncryptImage(Arrays.asList(big.getPath(), text.getPath()),
                new ImageCompressListener() {
                    @Override
                    public void onCompressEncryptSuccess(String tag, List<File> imageFileList) {
                        result[0] = imageFileList;
                    }

                    @Override
                    public void onCompressEncryptSuccess(String tag, File imageFile) {
                    }
                });
        // The picture comes back as a new file, not as the one passed in.
        assertNotEquals(big, result[0].get(0));
        Bitmap small = BitmapFactory.decodeFile(result[0].get(0).getPath());
        // An expected width of 750 is a quarter of the original 3000.
        assertEquals(750, small.getWidth());
        // The text file comes back as an equal File, with the same path, in second place as it was
        // given.
        assertEquals(text, result[0].get(1));
    }
}
