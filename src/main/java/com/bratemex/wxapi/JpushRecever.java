/*
 * Handles JPush SDK callbacks. Most of them only log and then call the JPushMessageReceiver
 * default. Two notification callbacks read a "url" from the notification extras JSON. Tapping a
 * notification reopens MainActivity with that url. A notification that arrives while the app is in
 * front opens NoticeDialogActivity instead. When an alias operation fails, the uid stored by
 * SPManagerDefault is sent as the alias again.
 */
package com.bratemex.wxapi;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bratemex.MainActivity;
import com.bratemex.ProjectConst;
import com.bratemex.dialog.NoticeDialogActivity;
import com.sinmore.library.util.LogUtils;
import com.sinmore.library.util.SPManagerDefault;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class JpushRecever extends JPushMessageReceiver{

    private static final String TAG = "JpushRecever";
    // Sequence of the one retry after a failed alias request; its own failure is not retried.
    private static final int ALIAS_RETRY_SEQUENCE = -1;
    /**
     * Like the other callbacks that only log, this keeps the SDK default behaviour by calling
     * super.
     */
    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        LogUtils.i(TAG, "onConnected: ");
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.i(TAG, "onMessage: ");
        super.onMessage(context, customMessage);
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "getNotification: ");
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "onNotifyMessageOpened: ");
        super.onNotifyMessageOpened(context, notificationMessage);

        Intent intent = new Intent(context, MainActivity.class);
        // 跳转至对应的页面
        try {
            // notificationExtras is the JSON string attached to the notification, and only its
            // "url" key is read here.
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            String url = jsonObject.getString("url");
            intent.putExtra("splash_skip_uri", url);
            // 在新任务中启动，并清除栈中其上面的所有Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The receiver's context is not an Activity, so the NEW_TASK flag set above is needed
            // for startActivity to work here.
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "onNotifyMessageArrived: ");
        super.onNotifyMessageArrived(context, notificationMessage);
        // While the app is in front, the notice dialog offers the page of the extras' "url".
        if (isRunningForeground(context)) {
            try {
                // When the app is not in front, nothing is done beyond super, and the system
                // notification stays as it is.
                JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
                Intent intent = new Intent(context, NoticeDialogActivity.class);
                // The dialog gets the notification title under NOTIFY_SKIP_TITLE and the url under
                // NOTICE_SKIP_CONTENT. A missing "url" throws before the dialog starts.
                intent.putExtra(NoticeDialogActivity.NOTIFY_SKIP_TITLE, notificationMessage.notificationTitle);
                intent.putExtra(NoticeDialogActivity.NOTICE_SKIP_CONTENT, jsonObject.getString("url"));
                // NEW_TASK is needed because startActivity is called from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true only when a running process with IMPORTANCE_FOREGROUND has the same process
     * name as this app. Any other process in front, or none matching, gives false.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (info.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "onNotifyMessageDismiss: ");
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        LogUtils.i(TAG, "onRegister: ");
        super.onRegister(context, s);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.i(TAG, "onCommandResult: ");
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onTagOperatorResult: ");
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onCheckTagOperatorResult: ");
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        // The alias is only logged. The result is judged by error code and sequence below.
        String alias = jPushMessage.getAlias();
        jPushMessage.getSequence();

        LogUtils.i(TAG, "onAliasOperatorResult:  alias =  " + alias);
        // A nonzero error code means the alias operation failed. The stored USER_UID is then set
        // as the alias again, once, unless none is stored or the user turned notifications off.
        if (jPushMessage.getErrorCode() != 0 && jPushMessage.getSequence() != ALIAS_RETRY_SEQUENCE) {
            String uid = SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, "");
            // "notify_button_click" defaults to true, so a missing setting counts as notifications
            // being on.
            if (!uid.isEmpty() && SPManagerDefault.getInstance().getBoolean("notify_button_click", true)) {
                // Example: a request with sequence 3 fails, so this sends the alias with sequence
                // -1. If that also fails, getSequence() is -1, the check above is false, and
                // nothing more is sent.
                JPushInterface.setAlias(context, ALIAS_RETRY_SEQUENCE, uid);
            }
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onMobileNumberOperatorResult: ");
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
