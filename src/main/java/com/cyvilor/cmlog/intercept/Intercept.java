package com.cyvilor.cmlog.intercept;

/**
 * 拦截器
 */
public interface Intercept {

    /**
     * 修饰要现实的字符串
     * 可以插插入时间和终端标志
     * @param priority
     * @param tag
     * @param object
     * @return
     */
    String intercept(int priority, String tag, String object);

}
