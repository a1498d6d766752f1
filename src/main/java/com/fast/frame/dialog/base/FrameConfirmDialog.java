/*
 * Builds a two-button confirmation dialog in code on top of BaseNiceDialog. The chained setters
 * fill four texts and an optional listener before show. onCreateView lays them out as a column,
 * and BaseNiceDialog.onStart then sizes the window and applies the cancel setting. On recreation,
 * the texts are written out under their own bundle keys beside the base window settings and read
 * back in onCreate.
 */
package com.fast.frame.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.frame.contract.DialogClickListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.ViewHolder;

/**
 * Title, message and a cancel/confirm pair. The views are built in code, so the dialog needs no
 * layout resource. With a click listener set, the buttons only report to it and the listener
 * dismisses; without one, either button just dismisses. An empty title or cancel text hides that
 * view.
 */
public class FrameConfirmDialog extends BaseNiceDialog {

    /**
     * A null or empty title hides the title view, but the view is still added to the column.
     */
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    /**
     * Each click passes the dialog itself to this listener, which has to dismiss it. The listener
     * is not saved, so it is null after recreation.
     */
    private DialogClickListener onClickListener;

    public FrameConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FrameConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FrameConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public FrameConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public FrameConfirmDialog setOnClickListener(DialogClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The texts are kept in the saved state. The listener is not (it belongs to the screen that is
     * recreated too), so a recreated dialog's buttons only dismiss it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already restored the window settings. The texts are read back only on
        // recreation; otherwise the values given to the setters stand.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            confirmText = savedInstanceState.getString("confirm_text");
            cancelText = savedInstanceState.getString("cancel_text");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or a recreated dialog shows null texts.
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("confirm_text", confirmText);
        outState.putString("cancel_text", cancelText);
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
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The rounded corners show only because BaseNiceDialog.initParams makes the window
        // background transparent.
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView tvTitle = text(context, title, 17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvMessage = text(context, message, 15, Color.parseColor("#666666"));
        tvMessage.setPadding(dp(20), dp(20), dp(20), dp(20));
        // The message view is always added and visible, even when the message is empty.
        root.addView(tvMessage);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // This height of 1 is in raw pixels, not dp, so the line stays one pixel thick on every
        // density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // The cancel view is built and wired even when cancelText is empty; it is simply never
        // added in that case.
        TextView tvCancel = text(context, cancelText, 16, Color.parseColor("#666666"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onCancel(FrameConfirmDialog.this);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        // Both buttons have width 0 and weight 1, so two buttons split the row equally. Without
        // cancel text the confirm button fills the whole row.
        if (!TextUtils.isEmpty(cancelText)) {
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        TextView tvConfirm = text(context, confirmText, 16, Color.parseColor("#02bb00"));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onConfirm(FrameConfirmDialog.this);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        // The confirm button is always added, even when confirmText is null.
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    private TextView text(Context context, String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(float dp) {
        // This rounds to the nearest pixel. At density 2.75, dp(8) is 22 + 0.5 = 22.5, truncated
        // to 22.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
