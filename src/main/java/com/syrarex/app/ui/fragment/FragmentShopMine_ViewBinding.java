/*
 * ButterKnife-style binding for FragmentShopMine that builds on the list fragment's binding. It
 * looks up the required contact-shop view from the source layout and assigns it to the fragment.
 * On unbind it clears that view and then lets the parent binding clear its own part.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.ContactShopView;

public class FragmentShopMine_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentShopMine target;

  public FragmentShopMine_ViewBinding(FragmentShopMine target, View source) {
    super(target, source);
    this.target = target;

    target.contactShopView = Utils.findRequiredViewAsType(source, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);
  }

  @Override
  public void unbind() {
    FragmentShopMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactShopView = null;

    super.unbind();
  }
}
