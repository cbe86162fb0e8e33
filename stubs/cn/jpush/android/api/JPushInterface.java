package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for the JPush client's interface (cn.jpush.android). JPush can't be had here: this
 * plain stand-in keeps the alias on the device, and answers each alias request through the app's
 * JPushMessageReceiver (the receiver of action RECEIVE_MESSAGE), with the sequence it was given. No push ever comes from a server.
 */
public class JPushInterface {
    static final String PREFS = "jpush_stand_in";
    static final String KEY_ALIAS = "alias";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Called once at the app's start. */
    public static void init(Context context) {
        prefs(context);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answerAlias(context, sequence, null);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_KIND, JPushMessageReceiver.KIND_ALIAS);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
