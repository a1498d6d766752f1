/*
 * Binds the three account EditTexts of the edit-account layout into FragmentEditAccount's fields
 * and clears them again on unbind.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentEditAccount_ViewBinding implements Unbinder {
  private FragmentEditAccount target;

  /**
   * Each lookup throws if its id is missing from source or the view is not an EditText.
   */
  public FragmentEditAccount_ViewBinding(FragmentEditAccount target, View source) {
    this.target = target;

    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.etAccountIban = Utils.findRequiredViewAsType(source, R.id.et_account_iban, "field 'etAccountIban'", EditText.class);
    target.etAccountBic = Utils.findRequiredViewAsType(source, R.id.et_account_bic, "field 'etAccountBic'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentEditAccount target = this.target;
    // A second unbind on the same binding throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountName = null;
    target.etAccountIban = null;
    target.etAccountBic = null;
  }
}
