package com.bratemex.qrcode.util;

/**
 * 整个应用程序Handler消息参数
 */

public class Constant {
    /**
     * 重启预览的消息
     */
    public static final int MESSAGE_WHAT_RESTART_PREVIEW = 0;
    /**
     * 解码成功后发送的消息
     */
    public static final int MESSAGE_WHAT_DECODE_SUCCEEDED = 1;
    /**
     *解码失败或抛出异常后发送的消息
     */
    public static final int MESSAGE_WHAT_DECODE_FAILED = 2;
    /**
     * 解码的消息
     */
    public static final int MESSAGE_WHAT_DECODE = 3;
    /**
     * 退出的消息
     */
    public static final int MESSAGE_WHAT_QUIT = 4;
}
