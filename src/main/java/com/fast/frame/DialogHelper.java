package com.fast.frame;

import android.support.v7.app.AppCompatActivity;

import com.fast.frame.contract.DialogClickListener;

public class DialogHelper {

    /**
     * Confirm dialog with the cancel text before the confirm text, as callers pass them. A null
     * title shows no title.
     */
    public static void showDialog(AppCompatActivity activity, String title, String message, String cancel,
                                  String confirm, DialogClickListener clickListener) {
        FrameDialogs.showConfirmDialog(activity, title, message, confirm, cancel, clickListener);
    }
}
