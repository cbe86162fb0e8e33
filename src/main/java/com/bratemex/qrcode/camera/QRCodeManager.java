/*
 * The camera opens only when the host screen is resumed and the surface exists, and it closes as
 * soon as either stops being true. Each opening starts a new decode thread. Frames are requested
 * one at a time, handed to that thread, and its answer comes back on mMainHandler. A failure there
 * asks for the next frame, and a success goes to the callback. After a success no further frames
 * are taken until startScanning is called.
 */
package com.bratemex.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bratemex.qrcode.camera.open.CameraFacing;
import com.bratemex.qrcode.util.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Opens the back camera on a SurfaceHolder, takes preview frames one at a time and decodes them
 * with zxing on a worker thread until a QR code is read; the text goes to the callback on the main
 * thread. Scanning starts again with startScanning().
 */
public class QRCodeManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "QRCodeManager";
    private final QRCodeDecodeCallback mCallback;
    /**
     * Its hints and state are reused for every frame. After the constructor it is used only on the
     * decode thread.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    /**
     * Together with mResumed, decides whether openCamera may run.
     */
    private boolean mSurfaceReady;
    private boolean mResumed;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.MESSAGE_WHAT_DECODE_SUCCEEDED:
                    // When mCamera is null the camera closed after this frame was sent, so the
                    // result is dropped.
                    if (mCallback != null && mCamera != null) {
                        mCallback.onDecodeSuccess((String) msg.obj);
                    }
                    break;
                case Constant.MESSAGE_WHAT_DECODE_FAILED:
                // A failed frame asks for the next one, and this loop is what keeps scanning
                // going.
                case Constant.MESSAGE_WHAT_RESTART_PREVIEW:
                    startScanning();
                    break;
            }
        }
    };

    public QRCodeManager(Context context, QRCodeDecodeCallback callback) {
        mCallback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Decodes QR only, with TRY_HARDER: each frame is slower, but codes are found in poorer
        // frames.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    /**
     * Opens the camera once the surface exists (now, or when it is created).
     */
    public void onResume(SurfaceHolder holder) {
        mResumed = true;
        // The callback lets surface creation and destruction reach this class. A surface that
        // already exists sends no new surfaceCreated, so the camera is opened directly here.
        holder.addCallback(this);
        if (mSurfaceReady) {
            openCamera(holder);
        }
    }

    public void onPause(SurfaceHolder holder) {
        mResumed = false;
        // While the surface still exists the callback stays, so that surfaceDestroyed can still
        // clear mSurfaceReady.
        if (!mSurfaceReady) {
            holder.removeCallback(this);
        }
        closeCamera();
    }

    /**
     * Asks the camera for the next preview frame to decode.
     */
    public void startScanning() {
        if (mCamera != null) {
            // One-shot delivers only the next frame, so a single frame is decoded at a time and
            // frames do not pile up while zxing works.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Turns the flash on as a torch, or off.
     */
    public void openFlash(boolean open) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // TORCH keeps the light on steadily. A camera that rejects the mode throws, and the
            // exception is only logged below.
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "openFlash: " + e.getMessage());
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach this method.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(backCameraId());
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "openCamera: " + e.getMessage());
            // Releases a half-opened camera. No decode thread is started after a failure.
            closeCamera();
            return;
        }
        // A new thread is started on each open because closeCamera quits the previous one.
        mDecodeThread = new HandlerThread("qrcode-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Constant.MESSAGE_WHAT_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == Constant.MESSAGE_WHAT_QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        // The first frame is requested only after the decode handler exists, because
        // onPreviewFrame drops frames while it is null.
        startScanning();
    }

    private int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // For example, with camera 0 facing front and camera 1 facing back, the result is 1.
            CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
            if (facing == CameraFacing.BACK) {
                return i;
            }
        }
        // Also returned when there is no back camera or no camera at all. If Camera.open then
        // fails, the failure is logged.
        return 0;
    }

    private void closeCamera() {
        if (mDecodeHandler != null) {
            // QUIT joins the end of the queue, so a frame already waiting is still decoded. The
            // fields are cleared now so that onPreviewFrame stops sending.
            mDecodeHandler.sendEmptyMessage(Constant.MESSAGE_WHAT_QUIT);
            mDecodeHandler = null;
            mDecodeThread = null;
        }
        // Drops pending results and retry requests so that nothing restarts scanning on a closed
        // camera.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            // The frame callback is cleared before release so that no frame arrives afterward.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after closeCamera has begun are ignored.
        if (mDecodeHandler == null || data == null) {
            return;
        }
        // Width and height travel as arg1 and arg2 with the buffer, so decode never touches the
        // camera off the main thread.
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeHandler.obtainMessage(Constant.MESSAGE_WHAT_DECODE, size.width, size.height, data).sendToTarget();
    }

    /**
     * Runs on the decode thread: the frame's luminance plane (NV21 puts it first) through zxing.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Uses the whole frame, width by height from the top-left corner, and false means the
            // image is not flipped horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Reset after every frame so that no state carries over into the next one.
            mReader.reset();
        }
        if (result != null) {
            // The result goes back to the main thread, where the callback and startScanning run.
            mMainHandler.obtainMessage(Constant.MESSAGE_WHAT_DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } else {
            mMainHandler.sendEmptyMessage(Constant.MESSAGE_WHAT_DECODE_FAILED);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mResumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before closing so that a later onResume waits for surfaceCreated instead of
        // opening on a surface that is gone.
        mSurfaceReady = false;
        closeCamera();
    }
}
