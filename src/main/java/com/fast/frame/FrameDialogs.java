/*
 * Static helpers that create the framework loading dialog and show a confirm dialog with
 * caller-supplied texts and listener.
 */
package com.fast.frame;

import android.support.v7.app.AppCompatActivity;

import com.fast.frame.contract.DialogBuilder;
import com.fast.frame.contract.DialogClickListener;
import com.fast.frame.dialog.base.FrameConfirmDialog;
import com.fast.frame.dialog.base.FrameLoadingDialog;

public class FrameDialogs {

    public static DialogBuilder getLoadingDialog() {
        return FrameLoadingDialog.newInstance();
    }

    public static void showConfirmDialog(AppCompatActivity activity, String title, String message,
                                         String ok, String cancel, DialogClickListener clickListener) {

        // Styling is fixed: half dim behind, margin 60 and out-cancel off. The dialog is shown
        // through the activity's support fragment manager, so activity must be non-null.
        new FrameConfirmDialog().setTitle(title).setMessage(message).setConfirmText(ok).setCancelText(cancel)
                .setOnClickListener(clickListener).setDimAmount(0.5f).setMargin(60).setOutCancel(false).show(activity.getSupportFragmentManager());
    }
}
