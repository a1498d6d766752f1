/*
 * Wires the fragment's bottom-bar views from the root view by id and clears them again on unbind.
 * ButterKnife's findRequiredView helpers fail when a view with the given id is missing or has the
 * wrong type, so the layout must contain all seven ids.
 */
package com.syrarex.app.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;
import com.fast.library.view.RoundButton;

public class FragmentOrderDetail_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentOrderDetail target;

  public FragmentOrderDetail_ViewBinding(FragmentOrderDetail target,
                                         View source) {
    super(target, source);

    this.target = target;

    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RoundButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RoundButton.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RoundButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  public void unbind() {
    FragmentOrderDetail target = this.target;
    // A second unbind throws, because the first unbind sets target to null. The fields are nulled
    // before the parent bindings are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbThree = null;
    target.rbTwo = null;
    target.rbOne = null;
    target.llBottom = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;

    super.unbind();
  }
}
