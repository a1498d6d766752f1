/*
 * Extends the parent list binding by also binding contactShopView for FragmentCustomerMine. unbind
 * clears that field first and then hands over to the parent unbind, and it throws if it is called
 * a second time.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.ContactShopView;

public class FragmentCustomerMine_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentCustomerMine target;

  public FragmentCustomerMine_ViewBinding(FragmentCustomerMine target, View ssvView) {
    super(target, ssvView);

    this.target = target;

    target.contactShopView = Utils.findRequiredViewAsType(ssvView, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);
  }

  @Override
  public void unbind() {
    FragmentCustomerMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactShopView = null;

    // The parent clears the fields it bound itself, so this call must stay after this class's own
    // cleanup.
    super.unbind();
  }
}
