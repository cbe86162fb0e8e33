package com.cyvilor.cmlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * 日志写入器: lines are first kept in a memory mapped buffer file and appended to the log file
 * when the buffer is full, on flush() and on release(). The buffer file starts with the length
 * of its content, so lines still in it after the process died are moved to the log at the next
 * start. With compress, each appended block is a gzip member (the file stays one gzip stream).
 */
public class Logger {
    private static final int HEADER = 4;
    private static final int DEFAULT_BUFFER_SIZE = 150 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String logPath;
    private final boolean compress;
    private final int bufferSize;
    private RandomAccessFile bufferFile;
    private MappedByteBuffer buffer;
    private int length;
    private boolean released;

    public Logger(String bufferPath, int bufferSize, String logPath, boolean compress) {
        this.logPath = logPath;
        this.compress = compress;
        this.bufferSize = bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE;
        try {
            File file = new File(bufferPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            bufferFile = new RandomAccessFile(file, "rw");
            buffer = bufferFile.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, HEADER + this.bufferSize);
            int left = buffer.getInt(0);
            if (left > 0 && left <= this.bufferSize) {
                length = left;
                flush();
            } else {
                buffer.putInt(0, 0);
            }
        } catch (IOException e) {
            // Without a buffer every line goes straight to the log file.
            e.printStackTrace();
            buffer = null;
        }
    }

    public synchronized void println(int priority, String tag, String msg) {
        if (released || msg == null) {
            return;
        }
        byte[] bytes = (msg + "\n").getBytes(UTF_8);
        if (buffer == null || bytes.length > bufferSize) {
            flush();
            append(bytes, bytes.length);
            return;
        }
        if (length + bytes.length > bufferSize) {
            flush();
        }
        buffer.position(HEADER + length);
        buffer.put(bytes);
        length += bytes.length;
        buffer.putInt(0, length);
    }

    /**
     * Moves the buffered lines to the log file.
     */
    public synchronized void flush() {
        if (buffer == null || length == 0) {
            return;
        }
        byte[] bytes = new byte[length];
        buffer.position(HEADER);
        buffer.get(bytes);
        if (append(bytes, bytes.length)) {
            length = 0;
            buffer.putInt(0, 0);
        }
    }

    /**
     * Flushes and closes; later lines are dropped.
     */
    public synchronized void release() {
        if (released) {
            return;
        }
        flush();
        released = true;
        if (buffer != null) {
            buffer.force();
            buffer = null;
        }
        if (bufferFile != null) {
            try {
                bufferFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean append(byte[] bytes, int count) {
        File file = new File(logPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            if (compress) {
                out = new GZIPOutputStream(out);
            }
            out.write(bytes, 0, count);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
