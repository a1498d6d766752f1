/*
 * Binding class for FragmentUserCompanyInfo, written in ButterKnife's generated style. The
 * constructor finds each of the fifteen @BindView views in the source view by id and assigns it,
 * cast to its declared type, to the matching fragment field. unbind() clears those fields and the
 * stored target, and it may run only once per binding. tvFinish is not among the bound views.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentUserCompanyInfo_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); it is null afterwards, and that is how a repeated
   * unbind is detected.
   */
  private FragmentUserCompanyInfo target;

  public FragmentUserCompanyInfo_ViewBinding(FragmentUserCompanyInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted field name appears in that error message.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
    target.tvCompanySuihao = Utils.findRequiredViewAsType(source, R.id.tv_company_suihao, "field 'tvCompanySuihao'", TextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etCompanyZuoji = Utils.findRequiredViewAsType(source, R.id.et_company_zuoji, "field 'etCompanyZuoji'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyChuanzhen = Utils.findRequiredViewAsType(source, R.id.et_company_chuanzhen, "field 'etCompanyChuanzhen'", EditText.class);
    target.etCompanyWeb = Utils.findRequiredViewAsType(source, R.id.et_company_web, "field 'etCompanyWeb'", EditText.class);
    target.etCompanySheng = Utils.findRequiredViewAsType(source, R.id.et_company_sheng, "field 'etCompanySheng'", EditText.class);
    target.etCompanyYouzheng = Utils.findRequiredViewAsType(source, R.id.et_company_youzheng, "field 'etCompanyYouzheng'", EditText.class);
    target.etCompanyCity = Utils.findRequiredViewAsType(source, R.id.et_company_city, "field 'etCompanyCity'", EditText.class);
    target.etCompanyStree = Utils.findRequiredViewAsType(source, R.id.et_company_stree, "field 'etCompanyStree'", EditText.class);
    target.etCompanyStreeNumber = Utils.findRequiredViewAsType(source, R.id.et_company_stree_number, "field 'etCompanyStreeNumber'", EditText.class);
    target.etCompanyMoreAddress = Utils.findRequiredViewAsType(source, R.id.et_company_more_address, "field 'etCompanyMoreAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentUserCompanyInfo target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding holds no reference to the fragment
    // even though it keeps running.
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment lives on. After unbind,
    // fragment code must not use these fields.
    target.tvCompanyName = null;
    target.tvCompanyLocation = null;
    target.tvCompanySuihao = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etCompanyZuoji = null;
    target.etCompanyPhone = null;
    target.etCompanyChuanzhen = null;
    target.etCompanyWeb = null;
    target.etCompanySheng = null;
    target.etCompanyYouzheng = null;
    target.etCompanyCity = null;
    target.etCompanyStree = null;
    target.etCompanyStreeNumber = null;
    target.etCompanyMoreAddress = null;
  }
}
