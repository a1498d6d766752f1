package com.fast.frame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * DialogFragment whose content is the layout from getLayoutRes(), filled by convertView. The
 * window settings (margin, bottom gravity, animation, dim, cancel) are set with the chained
 * setters before show() and are kept in the saved state, together with layoutRes.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    private static final String MARGIN = "margin";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";

    // Margin on each side of the dialog, in dp.
    private int margin;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;
    protected int layoutRes;

    public abstract int getLayoutRes();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutRes = savedInstanceState.getInt(LAYOUT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutRes);
    }

    private void initParams() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The content draws its own background; the window frame of the dialog theme is dropped.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (dimAmount > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            // Screen width less the margin on both sides; the height follows the content.
            lp.width = getResources().getDisplayMetrics().widthPixels - 2 * dp2px(margin);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(animStyle);
            window.setAttributes(lp);
        }
        setCancelable(outCancel);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * false keeps the dialog open on back and on touches outside it.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setCancelOutside(boolean cancelOutside) {
        return setOutCancel(cancelOutside);
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so it may be called after the host saved its
     * state. A dialog that is already added is left as it is.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
        }
        return this;
    }
}
