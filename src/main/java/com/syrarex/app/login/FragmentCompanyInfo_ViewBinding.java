/*
 * Connects FragmentCompanyInfo's annotated fields to its layout views. It routes taps from the
 * confirm button and the location row to the same onClick(View), which switches on the view id.
 * Each view is fetched as a required view and cast to its field type. The two clickable views are
 * kept so unbind() can remove their listeners. unbind() nulls each field and throws
 * IllegalStateException if called again.
 */
package com.syrarex.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentCompanyInfo_ViewBinding implements Unbinder {
  private FragmentCompanyInfo target;

  /**
   * Held only so unbind() can remove this view's listener.
   */
  private View view2131296316;

  private View view2131296625;

  public FragmentCompanyInfo_ViewBinding(final FragmentCompanyInfo target, View source) {
    this.target = target;

    View view;
    target.tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanySuihao = Utils.findRequiredViewAsType(source, R.id.et_company_suihao, "field 'etCompanySuihao'", EditText.class);
    target.etCompanyZuoji = Utils.findRequiredViewAsType(source, R.id.et_company_zuoji, "field 'etCompanyZuoji'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyChuanzhen = Utils.findRequiredViewAsType(source, R.id.et_company_chuanzhen, "field 'etCompanyChuanzhen'", EditText.class);
    target.etCompanyWeb = Utils.findRequiredViewAsType(source, R.id.et_company_web, "field 'etCompanyWeb'", EditText.class);
    // The button is both a field and a click source, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so onClick can tell the two sources apart by id.
        target.onClick(p0);
      }
    });
    // The location row has no field. It is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_company_location, "method 'onClick'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCompanyInfo target = this.target;
    // Clearing target first makes a second unbind fail instead of touching fields that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyLocation = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etCompanyName = null;
    target.etCompanySuihao = null;
    target.etCompanyZuoji = null;
    target.etCompanyPhone = null;
    target.etCompanyChuanzhen = null;
    target.etCompanyWeb = null;
    target.btnOk = null;

    // The listeners are removed so the views no longer hold references back to the fragment.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
