/*
 * Logging policy that passes each message through an ordered chain of Intercept decorators and
 * hands the result to a Logger. The Logger is built from a buffer file path, buffer size,
 * destination log path and compress flag. Builder collects these settings. create requires a log
 * path and fills in a default buffer path from the Context before constructing the policy. flush
 * and release are delegated to the Logger.
 */
package com.cyvilor.cmlog.policy;

import android.content.Context;
import android.os.Environment;

import com.cyvilor.cmlog.Logger;
import com.cyvilor.cmlog.intercept.Intercept;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用Mapped mode的存储方案
 */
public class MMAPPolicy extends BasePolicy {
    /**要记入的目志的完整名称*/
    private String logFilePath;
    /**memory mapped file的保存名称*/
    private String bufferFilePath;
    /**缓存容量*/
    private int bufferSize;
    /**是否压缩dest file*/
    private boolean compress;
    private Logger logger;
    private List<Intercept> intercepts = new ArrayList<>();

    protected MMAPPolicy(Builder builder) {
        // The builder's list object itself is kept, not copied, so intercepts added to the same
        // builder after create also apply to this policy.
        this.intercepts = builder.intercepts;
        this.logger = new Logger(builder.bufferFilePath,builder.bufferSize,builder.logFilePath,builder.compress);
    }
    @Override
    public void println(int priority, String tag, String object) {
        // Each intercept receives the previous one's output, so order matters: with BaseIntercept
        // added first, a later intercept sees the already time-stamped line.
        for (int i=0;i<intercepts.size();i++){
            object=intercepts.get(i).intercept(priority,tag,object);
        }
        logger.println(priority,tag,object);
    }

    @Override
    public void flush() {
        logger.flush();
    }

    @Override
    public void release() {
        logger.release();
    }

    public static class Builder{
        private String logFilePath;
        private String bufferFilePath;
        private int bufferSize;
        private boolean compress;
        private List<Intercept> intercepts = new ArrayList<>();
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * bufferSize is passed through unchecked and stays 0 if never set; only the buffer path
         * gets a default, while a missing log path fails fast here.
         */
        public MMAPPolicy create(){
            if (logFilePath == null) {
                throw new IllegalArgumentException("logFilePath cannot be null");
            }
            if (bufferFilePath == null){
                bufferFilePath=getDefaultBufferPath(context);
            }
            return new MMAPPolicy(this);
        }

        public Builder addIntercept(Intercept intercept){
            this.intercepts.add(intercept);
            return this;
        }
        public String getLogFilePath() {
            return logFilePath;
        }
        public Builder setLogFilePath(String logFilePath) {
            this.logFilePath = logFilePath;
            return this;
        }
        public String getBufferFilePath() {
            return bufferFilePath;
        }
        public Builder setBufferFilePath(String bufferFilePath) {
            this.bufferFilePath = bufferFilePath;
            return this;
        }
        public int getBufferSize() {
            return bufferSize;
        }
        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }
        public boolean isCompress() {
            return compress;
        }
        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        private String getDefaultBufferPath(Context context) {
            File externalFilesDir = null;
            // Uses the app-specific external directory "cmlog" only when storage is mounted and
            // that directory resolves; otherwise falls back to a "cmlog" folder under internal
            // storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && context.getExternalFilesDir("cmlog") != null) {
                externalFilesDir = context.getExternalFilesDir("cmlog");

            } else {
                externalFilesDir = new File(context.getFilesDir(), "cmlog");
            }
            if (externalFilesDir != null && !externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            // The returned path names a ".cmlog" entry inside that directory, not the directory
            // itself; only the directory is created here.
            externalFilesDir = new File(externalFilesDir, ".cmlog");
            return externalFilesDir.getAbsolutePath();
        }
    }
}
