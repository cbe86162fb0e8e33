package com.cyvilor.cmlog.policy;

/**
 * 方针
 */
public interface Policy {


    /**
     * 当程序每次打印信息到字符串的时候,通过策略
     * 和一系列拦截器,决定字符串打印到哪里
     * @param priority
     * @param tag
     * @param object
     */
    void println(int priority, String tag, String object);

    void flush();

    /**
     * JLog.release calls this and then drops its reference to the policy.
     */
    void release();
}
