/*
 * Checks QRScanningActivity with the camera permission granted. Once its surface callbacks have
 * run, the flash box must turn the torch on. The scanner must then decode a shop's pay code from a
 * preview frame, start PayActivity for shop 201 and finish. frame() draws that code from ZXing's
 * QR writer into a frame at the camera's own preview size.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.qrcode.QRScanningActivity;
import com.bratemex.submodule.eat.PayActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scanner reads a shop's pay code from a camera frame and opens paying at that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {

    /**
     * An NV21 preview frame whose luminance plane shows the code.
     */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is a square whose side is the frame's height, so it fills the height and is
        // centred across the width.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds a full-size luminance plane followed by chroma at half as many bytes: 640 by
        // 480 gives 307200 + 153600 = 460800 bytes, and the chroma bytes are left at zero.
        byte[] data = new byte[width * height * 3 / 2];
        // For 640 by 480, left is 80, so columns 80 to 559 carry the code and the columns outside
        // stay white.
        int left = (width - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - left;
                boolean black = mx >= 0 && mx < height && matrix.get(mx, y);
                // Dark modules become luminance 0 and everything else 255, for the strongest
                // contrast.
                data[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void aShopsCodeInAFrameOpensPayingThereAndTheFlashToggles() throws Exception {
        Eat.grant(Manifest.permission.CAMERA);
        QRScanningActivity activity = Robolectric.buildActivity(QRScanningActivity.class).setup().get();
        SurfaceView surfaceView = activity.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // Each registered callback is told by hand that the surface was created, since the test
        // surface holder is never really created.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is taken by reflection from the private fields mQRCodeManager and mCamera, so
        // renaming either field breaks this line.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mQRCodeManager"), "mCamera");
        activity.findViewById(R.id.flash_cb).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the preview size the camera reports, so that its planes match the
        // dimensions the frame is decoded with; the text is the pay code's JSON for shop 201.
        shadowOf(camera).invokePreviewCallback(frame("{\"activity\":1,\"id\":201}", size.width, size.height));
        StartApp.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201L, next.getLongExtra("com.bratemex.submodule.eat.PayActivity", -1));
    }
}
