/*
 * Static logging facade: each level method maps to an android.util.Log priority and funnels
 * through println into one shared Policy, which decides where text goes. Throwable overloads
 * append the rendered stack trace after a newline. After release, calls are ignored until
 * setPolicy installs a new policy.
 */
package com.cyvilor.cmlog;

import android.util.Log;

import com.cyvilor.cmlog.policy.BasePolicy;
import com.cyvilor.cmlog.policy.Policy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 入口类
 */
public class JLog {
    /**
     * Starts as BasePolicy, whose methods do nothing, so anything logged before setPolicy is
     * silently dropped.
     */
    private static Policy policy=new BasePolicy();

    public static void v(String tag, String message) {
        println(Log.VERBOSE, tag, message);
    }
    public static void d(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        println(Log.WARN, tag, message);
    }

    /**
     * With a null throwable this logs message plus "\n", because getStackTraceString returns an
     * empty string.
     */
    public static void w(String tag, String message, Throwable tr) {
        println(Log.WARN, tag, message + '\n' + getStackTraceString(tr));
    }

    public static void w(String tag, Throwable tr) {
        println(Log.WARN, tag, getStackTraceString(tr));
    }

    public static void e(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        println(Log.ERROR, tag, message + '\n' + getStackTraceString(tr));
    }

    public static void e(String tag, Throwable tr) {
        println(Log.ERROR, tag, getStackTraceString(tr));
    }

    /**
     * 设置 打印策略
     * @param policy
     */
    public static void setPolicy(Policy policy) {
        JLog.policy = policy;
    }

    public static void println(int priority, String tag, String msg){
        if (policy!=null){
            policy.println(priority,tag,msg);
        }
    }

    public static void flush() {
        if (policy!=null){
            policy.flush();
        }
    }
    public static void release() {
        if (policy!=null){
            policy.release();
        }
        // Cleared so a released policy is never reused; println and flush then stop at their null
        // checks.
        policy=null;
    }

    /**
     * Handy function to get a loggable stack trace from a Throwable
     * @param tr An exception to log
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        Throwable throwable = tr;
        // Walks the whole cause chain; if any link is an UnknownHostException the trace is dropped
        // entirely, leaving only the message text.
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                return "";
            }
            throwable = throwable.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
