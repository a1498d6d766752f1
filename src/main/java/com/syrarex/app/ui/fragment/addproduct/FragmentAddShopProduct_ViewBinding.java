/*
 * Connects the warehouse and on-sale buttons of FragmentAddShopProduct to its onViewClicked
 * handler, on top of the bindings the parent binding class makes. The constructor looks up both
 * views and sets debounced click listeners; unbind detaches them and drops the references, then
 * lets the parent clear its own.
 */
package com.syrarex.app.ui.fragment.addproduct;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;

public class FragmentAddShopProduct_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentAddShopProduct target;

    /**
     * Kept only so unbind can remove the listeners again.
     */
    private View rbPutWarehouseView;
    private View rbPutOnSaleView;

    public FragmentAddShopProduct_ViewBinding(final FragmentAddShopProduct target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id; the text names the binding in that
        // error.
        view = Utils.findRequiredView(source, R.id.rb_put_warehouse, "method 'onViewClicked'");
        rbPutWarehouseView = view;
        // DebouncingOnClickListener drops near-simultaneous repeat clicks, so one tap reaches the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_put_on_sale, "method 'onViewClicked'");
        rbPutOnSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // handlers.
        rbPutWarehouseView.setOnClickListener(null);
        rbPutWarehouseView = null;
        rbPutOnSaleView.setOnClickListener(null);
        rbPutOnSaleView = null;

        super.unbind();
    }
}
