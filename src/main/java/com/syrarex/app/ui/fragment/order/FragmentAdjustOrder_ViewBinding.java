/*
 * Connects a FragmentAdjustOrder to its inflated layout. The constructor finds the price text,
 * confirm button, bottom layout and line view by id, stores them in the fragment's fields, and
 * sends confirm-button clicks to onViewClicked. unbind undoes each step before handing off to the
 * parent binding.
 */
package com.syrarex.app.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;
import com.fast.library.view.RoundButton;

public class FragmentAdjustOrder_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentAdjustOrder target;
    /**
     * Keeps the confirm button so that unbind can detach the click listener it was given.
     */
    private View unbinder;

    public FragmentAdjustOrder_ViewBinding(final FragmentAdjustOrder target, View source) {
        super(target, source);
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rb_confirm, "field 'rbConfirm' and method 'onViewClicked'");
        target.rbConfirm = Utils.castView(view, R.id.rb_confirm, "field 'rbConfirm'", RoundButton.class);
        unbinder = view;
        // The debouncing listener filters out rapid repeated clicks before it calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        FragmentAdjustOrder target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPrice = null;
        target.rbConfirm = null;
        target.llBottom = null;
        target.line = null;

        unbinder.setOnClickListener(null);
        unbinder = null;

        super.unbind();
    }
}
