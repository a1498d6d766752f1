// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: the broadcast receiver an app
// subclasses (declared in its manifest for the action RECEIVE_MESSAGE) to get the answers to its
// alias operations. The JPushInterface stand-in sends them; only the alias answer is here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action JPush sends its answers with. */
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ERROR_CODE = "error_code";
    /** The operation of an alias answer. */
    public static final String OPERATION_ALIAS = "alias";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && OPERATION_ALIAS.equals(intent.getStringExtra(EXTRA_OPERATION))) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS),
                    intent.getIntExtra(EXTRA_SEQUENCE, 0), intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
        }
    }

    /** The answer to setAlias or deleteAlias, with the sequence number the call passed. */
    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
