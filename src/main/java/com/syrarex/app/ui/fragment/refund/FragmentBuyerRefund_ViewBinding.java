/*
 * Binds the fragment's bottom-bar views from the inflated root into its fields and clears them on
 * unbind; the superclass handles the base list fragment's views. findRequiredViewAsType throws
 * when a view is absent or of the wrong type.
 */
package com.syrarex.app.ui.fragment.refund;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;
import com.fast.library.view.RoundButton;

public class FragmentBuyerRefund_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentBuyerRefund target;

  public FragmentBuyerRefund_ViewBinding(FragmentBuyerRefund target, View source) {
    super(target, source);

    this.target = target;

    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RoundButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RoundButton.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RoundButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    FragmentBuyerRefund target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbThree = null;
    target.rbTwo = null;
    target.rbOne = null;
    target.llBottom = null;
    target.line = null;

    // The superclass unbinds last, after this class's fields are nulled.
    super.unbind();
  }
}
