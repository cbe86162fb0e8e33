package cn.jpush.android.api;

/**
 * Stand-in for a JPush notification (see JPushInterface): its title and its extras, a JSON text.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
