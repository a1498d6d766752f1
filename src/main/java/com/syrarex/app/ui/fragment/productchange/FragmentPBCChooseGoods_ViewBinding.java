/*
 * Generated ButterKnife binding that, on top of the base list bindings, assigns the search field,
 * its rounded container and the clear icon of FragmentPBCChooseGoods from the inflated view, and
 * nulls them again on unbind.
 */
package com.syrarex.app.ui.fragment.productchange;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList_ViewBinding;

public class FragmentPBCChooseGoods_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentPBCChooseGoods target;

  public FragmentPBCChooseGoods_ViewBinding(FragmentPBCChooseGoods target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws at bind time if an id is missing or has another view type, so
    // the fragment can use these fields without null checks.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.iv_clear_img, "field 'clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPBCChooseGoods target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llInput = null;
    target.clear = null;

    super.unbind();
  }
}
