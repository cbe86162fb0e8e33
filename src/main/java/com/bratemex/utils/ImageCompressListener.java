package com.bratemex.utils;

import java.io.File;
import java.util.List;

/**
 * Receives the compressed files of ImageCompressManager, on the thread that asked for them.
 */
public interface ImageCompressListener {
    void onCompressEncryptSuccess(String tag, List<File> imageFileList);

    void onCompressEncryptSuccess(String tag, File imageFile);
}
