/*
 * Connects FragmentMyQrCode's view fields to its layout. The constructor finds the PhotoView and
 * ProgressBar by id and assigns them, and unbind nulls both fields so the fragment no longer holds
 * the views.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.syrarex.app.R;

public class FragmentMyQrCode_ViewBinding implements Unbinder {
    private FragmentMyQrCode target;

    public FragmentMyQrCode_ViewBinding(FragmentMyQrCode target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", PhotoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FragmentMyQrCode target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.progressBar = null;
    }
}
