/*
 * Turns test broadcasts into callbacks by their kind extra. Unlike in JPush, where the SDK
 * delivers those results, onMessage, onCommandResult and the tag and mobile-number callbacks are
 * never called here.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush's receiver base class (cn.jpush.android), which the app's receiver extends.
 * It takes broadcasts of action RECEIVE_MESSAGE, sent to the app's package, and hands them to the
 * callback their "kind" extra names:
 * "alias" (extras "sequence" int, "alias", "errorCode" int; sent by JPushInterface),
 * "opened" / "arrived" / "dismissed" (extra "extras": the notification's JSON extras, "title":
 * its title), "register" (extra "registrationId"), "connected" (extra "connected" boolean). The
 * callbacks do nothing here unless the app overrides them.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_REGISTRATION_ID = "registrationId";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_OPENED = "opened";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_DISMISSED = "dismissed";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_ALIAS.equals(kind)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS),
                    intent.getIntExtra(EXTRA_SEQUENCE, 0), intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
        } else if (KIND_REGISTER.equals(kind)) {
            onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
        } else if (KIND_CONNECTED.equals(kind)) {
            onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
        } else {
            // Any other or missing kind still builds the message but calls no callback.
            NotificationMessage message = new NotificationMessage(intent.getStringExtra(EXTRA_EXTRAS));
            message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
            if (KIND_OPENED.equals(kind)) {
                onNotifyMessageOpened(context, message);
            } else if (KIND_ARRIVED.equals(kind)) {
                onNotifyMessageArrived(context, message);
            } else if (KIND_DISMISSED.equals(kind)) {
                onNotifyMessageDismiss(context, message);
            }
        }
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** Null: the default notification. */
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return null;
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
