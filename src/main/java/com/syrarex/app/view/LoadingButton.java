/*
 * FrameLayout that wraps a RoundButton with an overlay row holding a spinner and a tip text.
 * loading() blanks the button text, shows the overlay and disables the button. success() hides the
 * overlay, sets the button text and enables it again. Clicks reach the listener given to
 * setOnClickListener only through the inner button, and this view is passed as the clicked view.
 * btnText remembers the last text set, so success() without arguments can restore it after
 * loading.
 */
package com.syrarex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.utils.AnimUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingButton extends FrameLayout implements View.OnClickListener {

    /**
     * These defaults are overwritten in init by the styled attributes. btnText becomes null when
     * no text attribute is given.
     */
    private String btnText = "";
    private int btnTextSize = 14;
    private int btnTextColor = Color.WHITE;
    private RoundButton loadingButton;
    private LinearLayout llLoading;
    private TextView tvLoadingTip;
    private View.OnClickListener mListener;
    private AVLoadingIndicatorView avLoading;

    public LoadingButton(@NonNull Context context) {
        this(context, null);
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The indices are positions inside the LodingButton_Attr array: 0 is the text, 1 the color
        // and 2 the size, as read below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LodingButton_Attr);
        btnText = a.getString(0);
        // The default of 16 is raw pixels, because the size is applied below with COMPLEX_UNIT_PX.
        btnTextSize = a.getDimensionPixelSize(2, 16);
        btnTextColor = a.getColor(1, Color.WHITE);
        a.recycle();

        View rootView = LinearLayout.inflate(context, R.layout.view_login_button, null);
        addView(rootView);

        loadingButton = (RoundButton) rootView.findViewById(R.id.round_button);
        tvLoadingTip = (TextView) rootView.findViewById(R.id.tv_loading_tip);
        llLoading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        avLoading = (AVLoadingIndicatorView) rootView.findViewById(R.id.av_loading);
        loadingButton.setOnClickListener(this);
        // Goes through setText so that btnText and the button agree from the start.
        setText(btnText).setTextColor(btnTextColor);
        loadingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        loadingButton.setEnabled(true);
        tvLoadingTip.setTextColor(btnTextColor);
        tvLoadingTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
    }

    /**
     * Stores the listener without calling super, so the frame itself does not become clickable.
     * Only the inner button's clicks reach it, through onClick.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.mListener = l;
    }

    /**
     * Passing the state on to the inner button is what blocks clicks while loading.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        com.fast.library.view.ViewUtils.setEnabled(loadingButton, enabled);
    }

    public LoadingButton setText(String text) {
        com.fast.library.view.ViewUtils.setText(loadingButton, text);
        btnText = text;
        return this;
    }

    /**
     * Unlike the pixel size used in init, this value is read in sp by TextView.setTextSize(float).
     */
    public LoadingButton setTextSize(int sp) {
        loadingButton.setTextSize(sp);
        return this;
    }

    public LoadingButton setTextColor(int color) {
        loadingButton.setTextColor(color);
        return this;
    }

    /**
     * Shows an empty tip and also starts the AnimUtils loading animation on the button. The other
     * loading overloads do not.
     */
    public LoadingButton loading() {
        this.loading("");
        AnimUtils.startLoading(loadingButton);
        return this;
    }

    public LoadingButton loading(String loadingText) {
        // Only the displayed text is cleared. btnText keeps the old label for success().
        loadingButton.setText("");
        avLoading.smoothToShow();
        com.fast.library.view.ViewUtils.show(llLoading);
        com.fast.library.view.ViewUtils.setText(tvLoadingTip, loadingText);
        setEnabled(false);
        return this;
    }

    public LoadingButton loading(int loadingTextRes) {
        String text =  ViewUtils.getString(loadingTextRes);
        loading(text);
        return this;
    }

    /**
     * Restores the label that was current before loading started.
     */
    public LoadingButton success() {
        this.success(btnText);
        return this;
    }

    public LoadingButton success(int successTextRes) {
        String successText = ViewUtils.getString(successTextRes);
        return success(successText);
    }

    public LoadingButton success(String successText) {
        avLoading.smoothToHide();
        com.fast.library.view.ViewUtils.hide(llLoading);
        // setText also updates btnText, so a later success() without arguments shows this text.
        setText(successText);
        setEnabled(true);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Passes this view rather than the inner RoundButton, so listeners can compare against
            // the LoadingButton.
            mListener.onClick(this);
        }
    }

}
