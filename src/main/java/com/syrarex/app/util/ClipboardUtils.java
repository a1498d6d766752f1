/*
 * Copies a string to the system clipboard as plain text labelled "text" and confirms with a short
 * toast.
 */
package com.syrarex.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syrarex.app.R;
import com.fast.library.ui.ToastManager;

public class ClipboardUtils {

    public static void copyData(Context context, String copyData) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", copyData);
        cm.setPrimaryClip(mClipData);
        ToastManager.getInstance().showShort(R.string.copy_clipboard_success);
    }

}
