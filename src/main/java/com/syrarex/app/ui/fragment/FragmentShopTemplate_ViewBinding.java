/*
 * Binds FragmentShopTemplate's rlBottom and rbOk fields to views in the source layout. Clicks on
 * rbOk reach onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener, and can run only once.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.fast.library.view.RoundButton;

public class FragmentShopTemplate_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentShopTemplate target;

  private View view2131296785;

  public FragmentShopTemplate_ViewBinding(final FragmentShopTemplate target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks the view, so a layout missing rl_bottom or rb_ok
    // fails at bind time.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_ok, "field 'rbOk' and method 'onViewClicked'");
    target.rbOk = Utils.castView(view, R.id.rb_ok, "field 'rbOk'", RoundButton.class);
    // The button is kept so unbind can remove its click listener.
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShopTemplate target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottom = null;
    target.rbOk = null;

    view2131296785.setOnClickListener(null);
    view2131296785 = null;

    // The parent bindings are cleared after this class's own bindings.
    super.unbind();
  }
}
