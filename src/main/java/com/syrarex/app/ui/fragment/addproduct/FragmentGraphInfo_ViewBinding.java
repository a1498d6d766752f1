/*
 * Connects the add-text and add-image buttons of FragmentGraphInfo to its onViewClicked handler,
 * on top of the bindings the parent binding class makes. The constructor looks up both views,
 * fails if either is missing, and sets debounced click listeners; unbind throws if called twice,
 * otherwise detaches those listeners and drops the view references before the parent clears its
 * own.
 */
package com.syrarex.app.ui.fragment.addproduct;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;

public class FragmentGraphInfo_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentGraphInfo target;

    /**
     * Kept only so unbind can remove the listeners again.
     */
    private View rbAddTextView;
    private View rbAddImageView;

    public FragmentGraphInfo_ViewBinding(final FragmentGraphInfo target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rb_add_text, "method 'onViewClicked'");
        rbAddTextView = view;
        // Drops near-simultaneous repeat clicks, so one tap cannot add two text blocks or open two
        // photo dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_add_image, "method 'onViewClicked'");
        rbAddImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the listeners stops the views from holding the fragment after teardown.
        rbAddTextView.setOnClickListener(null);
        rbAddTextView = null;
        rbAddImageView.setOnClickListener(null);
        rbAddImageView = null;

        super.unbind();
    }
}
