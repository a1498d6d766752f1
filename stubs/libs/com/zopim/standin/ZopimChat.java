/*
 * Stand-in for the Zopim (Zendesk) live-chat SDK, which can't be had here. It does not chat: it
 * shows, in a dialog, what would be sent to the customer service (the visitor's name and e-mail
 * and the note naming the screen or product the chat was opened from). Only what the app calls.
 */
package com.zopim.standin;

import android.app.AlertDialog;
import android.content.Context;

public class ZopimChat {

    public static void start(Context context, String note, String name, String email) {
        new AlertDialog.Builder(context)
                .setTitle("Customer service chat (stand-in)")
                .setMessage("Visitor: " + name + " <" + email + ">\nNote: " + note)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
