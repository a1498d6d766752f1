/*
 * Overlays a status view, inflated from one layout, on a content container and switches it between
 * loading, empty, error and hidden. init must run first, since every show method uses the views it
 * finds. The empty and error states show the icon and message, set the text and attach one click
 * listener to both. Loading shows only the progress bar, and showSuccess hides the whole status
 * view.
 */
package com.fast.frame.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.library.R;
import com.fast.library.view.ViewUtils;

public class StateViewHelper {
    protected View mView;

    protected TextView tvState;

    protected ImageView ivState;

    protected ProgressBar avLoading;

    public void init(ViewGroup mContent) {
        mView = com.fast.library.utils.ViewUtils.inflate(R.layout.fast_frame_layout_error);
        tvState = (TextView) ViewUtils.findView(mView, R.id.tv_error_state);
        ivState = (ImageView) ViewUtils.findView(mView, R.id.iv_error_state);
        avLoading = (ProgressBar) ViewUtils.findView(mView, R.id.cpv_loading);

        // The params class matches the container's type so the status view fills the container
        // with params of the container's own kind.
        if (mContent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(params);
        } else if (mContent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(p);
        }

        // Added last, so it is drawn after the container's existing children.
        mContent.addView(mView);
        // Empty hook run after the views are attached; a subclass can override it to restyle them.
        onCustomUI();
    }


    public void showEmpty(String msg, View.OnClickListener listener) {
        ViewUtils.show(mView);
        ViewUtils.hide(avLoading);
        ViewUtils.show(ivState);
        ViewUtils.show(tvState);
        ViewUtils.setText(tvState, msg);
        // A null listener clears any listener set by an earlier call.
        tvState.setOnClickListener(listener);
        ivState.setOnClickListener(listener);
    }

    public void loading() {
        ViewUtils.show(mView);
        ViewUtils.hide(ivState);
        ViewUtils.hide(tvState);
        ViewUtils.show(avLoading);
    }

    public void showError(String msg, View.OnClickListener listener) {
        ViewUtils.show(mView);
        ViewUtils.hide(avLoading);
        ViewUtils.show(ivState);
        ViewUtils.show(tvState);
        ViewUtils.setText(tvState, msg);
        tvState.setOnClickListener(listener);
        ivState.setOnClickListener(listener);
    }

    public void showSuccess() {
        ViewUtils.hide(mView);
    }

    public void onCustomUI() {

    }
}
