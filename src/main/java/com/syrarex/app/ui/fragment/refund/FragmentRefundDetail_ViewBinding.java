/*
 * Binds the five bottom-bar views of FragmentRefundDetail from the inflated layout, after the base
 * class binding, and clears them on unbind.
 */
package com.syrarex.app.ui.fragment.refund;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;
import com.fast.library.view.RoundButton;

public class FragmentRefundDetail_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentRefundDetail target;

  public FragmentRefundDetail_ViewBinding(FragmentRefundDetail target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must contain all five ids.
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RoundButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RoundButton.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RoundButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    FragmentRefundDetail target = this.target;
    // target is nulled on the first unbind, so a second call fails here. The fragment's own fields
    // are cleared before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbThree = null;
    target.rbTwo = null;
    target.rbOne = null;
    target.llBottom = null;
    target.line = null;

    super.unbind();
  }
}
