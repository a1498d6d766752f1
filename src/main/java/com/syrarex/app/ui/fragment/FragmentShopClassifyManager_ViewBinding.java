/*
 * Connects FragmentShopClassifyManager's rlBottom and rbOk fields to views in the given layout and
 * routes rb_ok clicks to onViewClicked through a DebouncingOnClickListener, after the base class
 * has bound its own views. unbind reverses this: it clears the fields and the listener, then calls
 * super. A second unbind throws IllegalStateException because target is already null.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.fast.library.view.RoundButton;

public class FragmentShopClassifyManager_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentShopClassifyManager target;

    private View rbOkClickView;

    public FragmentShopClassifyManager_ViewBinding(final FragmentShopClassifyManager target, View source) {
        super(target, source);

        this.target = target;

        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // rb_ok is looked up as a plain View because it serves both the field and the click
        // handler.
        View rb_okView = Utils.findRequiredView(source, R.id.rb_ok, "field 'rbOk' and method 'onViewClicked'");
        target.rbOk = Utils.castView(rb_okView, R.id.rb_ok, "field 'rbOk'", RoundButton.class);

        // Kept so unbind can detach the listener.
        rbOkClickView = rb_okView;
        rbOkClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentShopClassifyManager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rlBottom = null;
        target.rbOk = null;

        rbOkClickView.setOnClickListener(null);
        rbOkClickView = null;

        super.unbind();
    }
}
