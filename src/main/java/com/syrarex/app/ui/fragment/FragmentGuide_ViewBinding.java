/*
 * Binds the guide fragment's image view from its inflated layout and releases it again on unbind.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentGuide_ViewBinding implements Unbinder {
    private FragmentGuide target;

    public FragmentGuide_ViewBinding(FragmentGuide target, View source) {
        this.target = target;

        // Fails if iv_img is missing from the layout or is not an ImageView.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        FragmentGuide target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
    }
}
