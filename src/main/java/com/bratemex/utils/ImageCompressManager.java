package com.bratemex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratemex.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks picked photos for upload: at most MAX_SIDE pixels on the long side, JPEG, written to
 * the cache. It works on the calling thread (the callers run it on their own worker thread) and
 * hands the files to the listener there. A photo that can't be read is handed back as it is.
 */
public class ImageCompressManager {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static ImageCompressManager instance;

    public static synchronized ImageCompressManager getInstance() {
        if (instance == null) {
            instance = new ImageCompressManager();
        }
        return instance;
    }

    /**
     * One photo; the listener gets its source path and the compressed file.
     */
    public void compressEncryptImage(String path, ImageCompressListener listener) {
        listener.onCompressEncryptSuccess(path, compress(path));
    }

    /**
     * Several photos; the listener gets the first source path and the files in the same order.
     */
    public void compressEncryptImage(List<String> paths, ImageCompressListener listener) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        listener.onCompressEncryptSuccess(paths.isEmpty() ? "" : paths.get(0), files);
    }

    private File compress(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(MyApplication.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
