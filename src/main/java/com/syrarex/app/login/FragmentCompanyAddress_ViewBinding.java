/*
 * Connects FragmentCompanyAddress's annotated fields to views from its layout and routes taps on
 * the confirm button to onClick(). The constructor looks up each view as a required view and casts
 * it to the field's type. It keeps the button so unbind() can detach the button's listener.
 * unbind() nulls every bound field and works once; a second call throws IllegalStateException.
 */
package com.syrarex.app.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentCompanyAddress_ViewBinding implements Unbinder {
  private FragmentCompanyAddress target;

  /**
   * Kept so unbind() can clear the click listener after the fragment's fields are nulled.
   */
  private View view2131296316;

  public FragmentCompanyAddress_ViewBinding(final FragmentCompanyAddress target, View source) {
    this.target = target;

    View view;
    target.etCompanySheng = Utils.findRequiredViewAsType(source, R.id.et_company_sheng, "field 'etCompanySheng'", EditText.class);
    target.etCompanyYouzheng = Utils.findRequiredViewAsType(source, R.id.et_company_youzheng, "field 'etCompanyYouzheng'", EditText.class);
    target.etCompanyCity = Utils.findRequiredViewAsType(source, R.id.et_company_city, "field 'etCompanyCity'", EditText.class);
    target.etCompanyStree = Utils.findRequiredViewAsType(source, R.id.et_company_stree, "field 'etCompanyStree'", EditText.class);
    target.etCompanyStreeNumber = Utils.findRequiredViewAsType(source, R.id.et_company_stree_number, "field 'etCompanyStreeNumber'", EditText.class);
    target.etCompanyMoreAddress = Utils.findRequiredViewAsType(source, R.id.et_company_more_address, "field 'etCompanyMoreAddress'", EditText.class);
    // The button is fetched as a plain View first, so the same reference serves both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    view2131296316 = view;
    // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate address
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCompanyAddress target = this.target;
    // target doubles as the bound flag, and it is cleared first, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanySheng = null;
    target.etCompanyYouzheng = null;
    target.etCompanyCity = null;
    target.etCompanyStree = null;
    target.etCompanyStreeNumber = null;
    target.etCompanyMoreAddress = null;
    target.btnOk = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
