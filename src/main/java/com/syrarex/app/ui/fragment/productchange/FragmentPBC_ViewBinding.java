/*
 * Generated ButterKnife binding for FragmentPBC. It assigns the bottom container and two bar
 * layouts, and routes clicks on the warehouse, on-sale and save buttons to the fragment's
 * onViewClicked with the clicked view. The button views are kept in fields so that unbind can
 * detach their listeners. Unbind also clears the fragment's fields and then the base bindings.
 */
package com.syrarex.app.ui.fragment.productchange;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;

public class FragmentPBC_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentPBC target;

  /**
   * Kept for unbind, which removes the click listener and drops the reference.
   */
  private View rbPutWarehouseView;

  private View rbPutOnSaleView;

  private View rbSaveView;

  public FragmentPBC_ViewBinding(final FragmentPBC target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", LinearLayout.class);
    // These two fields are found by the layout ids a1 and a2, so renaming the fields does not
    // affect the lookup.
    target.ioBottomBar = Utils.findRequiredViewAsType(source, R.id.a1, "field 'ioBottomBar'", LinearLayout.class);
    target.defaultBottomBar = Utils.findRequiredViewAsType(source, R.id.a2, "field 'defaultBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_put_warehouse, "method 'onViewClicked'");
    rbPutWarehouseView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted reset
    // has run on the main thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so one handler can serve all three buttons.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_put_on_sale, "method 'onViewClicked'");
    rbPutOnSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_save, "method 'onViewClicked'");
    rbSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPBC target = this.target;
    // target is set to null just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttom = null;
    target.ioBottomBar = null;
    target.defaultBottomBar = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the unbound fragment.
    rbPutWarehouseView.setOnClickListener(null);
    rbPutWarehouseView = null;
    rbPutOnSaleView.setOnClickListener(null);
    rbPutOnSaleView = null;
    rbSaveView.setOnClickListener(null);
    rbSaveView = null;

    super.unbind();
  }
}
