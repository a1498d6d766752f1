package com.syrarex.app.config;

import android.content.Context;

import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.zopim.standin.ZopimChat;

/**
 * Opens the platform's customer-service chat, tagged with the screen (or product) it was opened
 * from, and with the logged-in user's name and e-mail as the visitor.
 */
public class ZopimChatConfig {

    public static void contact(Context context, String note) {
        UserBean user = UserHelper.isLogin() ? UserHelper.getUser() : null;
        ZopimChat.start(context, note,
                user == null || user.getNickName() == null ? "" : String.valueOf(user.getNickName()),
                user == null || user.getEmail() == null ? "" : String.valueOf(user.getEmail()));
    }
}
