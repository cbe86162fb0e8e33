package cn.jpush.android.api;

/**
 * Stand-in for a JPush command result (see JPushInterface). The app reads nothing from it.
 */
public class CmdMessage {
}
