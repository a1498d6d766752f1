/*
 * Shows a loading spinner as a dialog fragment. FragmentFrame.showLoading builds it through
 * newInstance and the builder setters, then calls show(), which commits it at most once until it
 * is dismissed. onDismiss clears the pending flag and notifies the listener, so the owner can drop
 * its reference. The window is undimmed and wraps the 90dp box instead of taking the screen-wide
 * size BaseNiceDialog would give it.
 */
package com.fast.frame.dialog.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fast.frame.contract.DialogBuilder;
import com.fast.frame.contract.DismissListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.ViewHolder;

/**
 * Centered progress spinner on a small dark box, built in code. Configure it through the
 * DialogBuilder setters and call show(); without a fragment manager show() does nothing.
 */
public class FrameLoadingDialog extends BaseNiceDialog implements DialogBuilder {

    private String tag;
    private FragmentManager fragmentManager;
    private DismissListener dismissListener;
    /**
     * This flag is set from the add commit until dismissal. commitAllowingStateLoss runs later, so
     * isAdded() stays false in between; without the flag, a second show() would add the dialog
     * twice.
     */
    private boolean showPending;

    public static FrameLoadingDialog newInstance() {
        FrameLoadingDialog dialog = new FrameLoadingDialog();
        // With a dim of 0, BaseNiceDialog.initParams clears FLAG_DIM_BEHIND, so the screen behind
        // the spinner is not darkened.
        dialog.setDimAmount(0f);
        return dialog;
    }

    @Override
    public FrameLoadingDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public FrameLoadingDialog setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
        return this;
    }

    @Override
    public FrameLoadingDialog setOutCancel(boolean outCancel) {
        // Overridden only to return this type for chaining. The value takes effect through
        // setCancelable in BaseNiceDialog.onStart.
        super.setOutCancel(outCancel);
        return this;
    }

    @Override
    public void setOnDismissListener(DismissListener dialogDismissLis) {
        this.dismissListener = dialogDismissLis;
    }

    @Override
    public void show() {
        if (fragmentManager != null && !isAdded() && !showPending) {
            showPending = true;
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 90dp rounded to pixels: at density 3 this is 270.5, giving 270. The corner radius is
        // then 27px and the spinner 135px square.
        int size = (int) (90 * getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout box = new FrameLayout(inflater.getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(size / 10f);
        box.setBackground(background);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        box.addView(progressBar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        root.addView(box, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        // super.onStart runs initParams, which sets the width to the screen width less the
        // margins. The setLayout below must come after it, or that width would stand.
        super.onStart();
        // Only the box is visible, so the window wraps it instead of spanning the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reset here so the same instance can be shown again after a dismissal.
        showPending = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
