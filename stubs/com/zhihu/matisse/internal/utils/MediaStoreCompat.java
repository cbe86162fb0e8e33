package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for Matisse's camera helper: dispatchCaptureIntent makes a new JPEG file, hands it to
 * the system camera through the strategy's FileProvider, and starts the camera for a result;
 * getCurrentPhotoPath is that file's path.
 */
public class MediaStoreCompat {
    private final Activity mContext;
    private CaptureStrategy mCaptureStrategy;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        mContext = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /**
     * Unlike Matisse, which first checks that a camera app exists and gives up when none does or
     * no file can be made, this starts the camera without those checks and ignores the context
     * argument.
     */
    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(mContext, mCaptureStrategy.authority, photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivityForResult(captureIntent, requestCode);
    }

    private File createImageFile() {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File dir;
        if (mCaptureStrategy.isPublic) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
