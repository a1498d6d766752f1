/*
 * Toggle row whose open state is fixed in the constructor, plus static accessors for two stored
 * preferences that read as true when nothing has been saved.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.jpush.JPushHelper;

public class PushItem extends DescItem {
    public PushItem(int id, boolean isOpen) {
        super(id);
        this.isOpen = isOpen;
    }

    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public static boolean isAcceptPushMessage() {
        return SpHelper.get().getSp().getBoolean("ACCEPT_PUSH_MESSAGE", true);
    }

    /**
     * Saves the flag first and then applies it to JPush, so the stored preference and the push
     * service agree.
     */
    public static void setAcceptPushMessage(boolean enterprisePush) {
        SpHelper.get().getSp().put("ACCEPT_PUSH_MESSAGE", enterprisePush);
        JPushHelper.setPush(enterprisePush);
    }

    public static boolean isAcceptPushEmail() {
        return SpHelper.get().getSp().getBoolean("ACCEPT_EMAIL_PUSH", true);
    }

    /**
     * Only saves the flag; unlike the message setting, no service call follows.
     */
    public static void setAcceptPushEmail(boolean enterprisePush) {
        SpHelper.get().getSp().put("ACCEPT_EMAIL_PUSH", enterprisePush);
    }
}
