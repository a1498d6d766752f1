/*
 * A BaseNiceDialog whose layout comes from setLayoutRes and whose view binding is handed to a
 * ViewConvertListener. The listener is written to the instance state Bundle and read back in
 * onCreate, so it is restored when the dialog is recreated. Destroying the view also hides the
 * soft keyboard.
 */
package com.fast.frame.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import com.fast.frame.contract.DismissListener;
import com.fast.library.utils.KeyboardUtils;

public class NiceDialog extends BaseNiceDialog {
    private ViewConvertListener convertListener;
    private DismissListener dismissListener; // 酌情使用

    public static NiceDialog newInstance() {
        NiceDialog dialog = new NiceDialog();
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // With no listener set, the inflated layout is shown without any binding.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss callback runs before the base class handles the dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public NiceDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first creation; a missing "listener" entry leaves the
        // field null.
        if (savedInstanceState != null) {
            Parcelable listener = savedInstanceState.getParcelable("listener");
            if (listener != null) {
                this.convertListener = (ViewConvertListener) listener;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (convertListener != null) {
            // Stored as a Parcelable under "listener", the same key onCreate reads.
            outState.putParcelable("listener", convertListener);
        }
    }
}
