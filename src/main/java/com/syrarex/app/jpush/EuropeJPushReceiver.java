package com.syrarex.app.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives JPush's answers to the alias operations of JPushHelper, told apart by their sequence
 * numbers, and records a successful set or delete so the next call knows the alias state.
 */
public class EuropeJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() != 0) {
            return;
        }
        if (jPushMessage.getSequence() == JPushHelper.SetAliasOptions) {
            JPushHelper.setAliasSuccess();
        } else if (jPushMessage.getSequence() == JPushHelper.DeltAliasOptions) {
            JPushHelper.deleteAliasSuccess();
        }
    }
}
