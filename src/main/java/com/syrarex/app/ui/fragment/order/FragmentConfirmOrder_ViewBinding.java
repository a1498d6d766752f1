/*
 * Binds FragmentConfirmOrder to its layout. The price text and bottom layout go into the
 * fragment's fields. The confirm button has no field of its own; it is looked up only to forward
 * debounced clicks to onViewClicked.
 */
package com.syrarex.app.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;

public class FragmentConfirmOrder_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentConfirmOrder target;
    /**
     * The confirm button is held here so that unbind can remove its listener, since the fragment
     * keeps no reference to it.
     */
    private View unbinder;

    public FragmentConfirmOrder_ViewBinding(final FragmentConfirmOrder target, View source) {
        super(target, source);
        this.target = target;

        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tvPay'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.rb_confirm, "method 'onViewClicked'");
        unbinder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentConfirmOrder target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPay = null;
        target.llBottom = null;

        unbinder.setOnClickListener(null);
        unbinder = null;

        super.unbind();
    }
}
