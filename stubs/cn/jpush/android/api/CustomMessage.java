package cn.jpush.android.api;

/**
 * Stand-in for a JPush custom message (see JPushInterface). The app reads nothing from it.
 */
public class CustomMessage {
}
