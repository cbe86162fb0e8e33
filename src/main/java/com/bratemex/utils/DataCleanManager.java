package com.bratemex.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties a folder (the app's cache). The end of a deletion is reported through
 * CleanFinishListen, on the thread that deleted.
 */
public class DataCleanManager {
    private static DataCleanManager instance;
    private CleanFinishListen cleanFinishListen;

    public static synchronized DataCleanManager getInstance() {
        if (instance == null) {
            instance = new DataCleanManager();
        }
        return instance;
    }

    public interface CleanFinishListen {
        void cleanFinish();
    }

    public void setCleanFinishListen(CleanFinishListen cleanFinishListen) {
        this.cleanFinishListen = cleanFinishListen;
    }

    /**
     * The bytes of all files under the folder (or of the file itself).
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Deletes everything under filePath; with deleteThisPath the emptied folder (or the file)
     * goes too. Then tells the listener.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath != null && filePath.length() > 0) {
            deleteFile(new File(filePath), deleteThisPath);
        }
        if (cleanFinishListen != null) {
            cleanFinishListen.cleanFinish();
        }
    }

    private void deleteFile(File file, boolean deleteThisPath) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child, true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * e.g. 512 gives "512Byte", 1536 gives "1.50KB", 5000000 gives "4.77MB".
     */
    public String getFormatSize(long size) {
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
