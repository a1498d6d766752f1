/*
 * Binds FragmentShopOrderDetail's bottom-bar views by id when the view is created, and clears them
 * again on unbind.
 */
package com.syrarex.app.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;
import com.fast.library.view.RoundButton;

public class FragmentShopOrderDetail_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentShopOrderDetail target;

  /**
   * Each lookup requires its view to exist with the expected type. The base binding runs first.
   */
  public FragmentShopOrderDetail_ViewBinding(FragmentShopOrderDetail target, View source) {
    super(target, source);

    this.target = target;

    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RoundButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RoundButton.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RoundButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Can run only once: a second call throws because target is already null. It clears the subclass
   * fields before the base class unbinds.
   */
  @Override
  public void unbind() {
    FragmentShopOrderDetail target = this.target;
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
