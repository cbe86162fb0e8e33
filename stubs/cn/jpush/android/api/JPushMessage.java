/*
 * Carries no tags, unlike JPush's own JPushMessage, which does.
 */
package cn.jpush.android.api;

/**
 * Stand-in for JPush's answer to an alias or tag request (see JPushInterface).
 */
public class JPushMessage {
    private String alias;
    private final int sequence;
    private final int errorCode;

    public JPushMessage(String alias, int sequence, int errorCode) {
        this.alias = alias;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
