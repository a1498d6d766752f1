/*
 * Connects FragmentSetPassword to its layout. It fills the email, code, get-code, password,
 * clear-icon and OK fields, and sends taps on get-code, the clear icon, OK and "change" to the
 * fragment's onClick. The clicked views are kept so unbind can detach their listeners and null out
 * all references.
 */
package com.syrarex.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentSetPassword_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a repeated unbind can be detected.
   */
  private FragmentSetPassword target;

  /**
   * Kept only so unbind can remove listeners. The "change" view is held nowhere else.
   */
  private View view2131296996;

  private View view2131296510;

  private View view2131296316;

  private View view2131296331;

  public FragmentSetPassword_ViewBinding(final FragmentSetPassword target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The get-code text is both a fragment field, used by the countdown, and a click target.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131296996 = view;
    // Debounced taps on get-code go to onClick, which starts the countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // "change" gets only a click route, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.change, "method 'onClick'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSetPassword target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.ivClearPwd = null;
    target.btnOk = null;

    // Listeners are removed before the references are dropped, so a stray tap cannot reach a
    // fragment that has been unbound.
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
