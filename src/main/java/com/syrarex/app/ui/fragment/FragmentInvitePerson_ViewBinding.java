/*
 * Connects the invite fragment's views to its fields and routes clicks on the copy, help and share
 * views to its onClick. Each clickable view is kept in a field so unbind can drop its listener.
 * Unbind clears every field and may run only once.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentInvitePerson_ViewBinding implements Unbinder {
    private FragmentInvitePerson target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View view2131296638;
    private View view2131296650;
    private View view2131296792;

    public FragmentInvitePerson_ViewBinding(final FragmentInvitePerson target, View source) {
        this.target = target;

        View view;
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_copy_code, "field 'llCopyCode' and method 'onClick'");
        target.llCopyCode = Utils.castView(view, R.id.ll_copy_code, "field 'llCopyCode'", LinearLayout.class);
        view2131296638 = view;
        // Clicks pass through Butterknife's DebouncingOnClickListener, which ignores rapid
        // repeated clicks, before reaching the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_how_to_supplier, "field 'llHowToSupplier' and method 'onClick'");
        target.llHowToSupplier = Utils.castView(view, R.id.ll_how_to_supplier, "field 'llHowToSupplier'", LinearLayout.class);
        view2131296650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The share button gets a listener but no field, because the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.rb_share, "method 'onClick'");
        view2131296792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentInvitePerson target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGetCode = null;
        target.llCopyCode = null;
        target.llHowToSupplier = null;

        // Clearing the listeners stops these views from calling into the fragment after unbinding.
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
    }
}
