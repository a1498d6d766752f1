// Stand-in for JPush's cn.jpush.android.api.JPushMessage: the answer to an alias operation, as
// JPushMessageReceiver.onAliasOperatorResult gets it (the alias, the caller's sequence number and
// an error code, 0 for success).
package cn.jpush.android.api;

public class JPushMessage {

    private final String alias;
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

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
