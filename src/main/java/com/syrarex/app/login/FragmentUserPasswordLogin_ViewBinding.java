/*
 * Butter Knife binding for the password login fragment. The constructor looks up each required
 * view, casts it and stores it in the fragment's fields. Clicks on the confirm button and the
 * clear icon are forwarded to the fragment's onClick through debouncing listeners. unbind reverses
 * all of this once: it clears the fields and detaches the listeners.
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

public class FragmentUserPasswordLogin_ViewBinding implements Unbinder {
  private FragmentUserPasswordLogin target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View btnOkView;

  private View ivClearPwdView;

  public FragmentUserPasswordLogin_ViewBinding(final FragmentUserPasswordLogin target,
      View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Looked up as a plain View first, so that the same reference is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    ivClearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUserPasswordLogin target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPwd = null;
    target.btnOk = null;
    target.tvForgetPwd = null;
    target.ivClearPwd = null;

    // Detaching the listeners drops their references to the fragment.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;
  }
}
