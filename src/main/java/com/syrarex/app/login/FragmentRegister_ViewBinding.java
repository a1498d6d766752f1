/*
 * Connects a FragmentRegister to its inflated layout. The constructor looks up each view by id,
 * casts it and stores it in the fragment's package-visible fields. Five views get a debouncing
 * click listener that forwards every click to the fragment's single onClick. Those clickable views
 * are also kept in fields of their own so that unbind can detach their listeners. unbind nulls all
 * fragment fields and listeners and may run only once.
 */
package com.syrarex.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentRegister_ViewBinding implements Unbinder {
  private FragmentRegister target;

  /**
   * Kept only so that unbind can clear the listener on the password clear icon.
   */
  private View clearPwdClick;

  private View clearPwdAgainClick;

  private View invitationCodeClick;

  private View btnOkClick;

  private View ivInvitationCodeClick;

  public FragmentRegister_ViewBinding(FragmentRegister target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field when the id is missing from
    // the layout or the view has the wrong type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The description names both the field and the method because this view is bound to a field
    // and also routes clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    clearPwdClick = view;
    // Each click passes through a debouncing listener that filters rapid repeats. It then calls
    // the fragment's onClick with the clicked view, and the view's id picks the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd_again, "field 'ivClearPwdAgain' and method 'onClick'");
    target.ivClearPwdAgain = Utils.castView(view, R.id.iv_clear_pwd_again, "field 'ivClearPwdAgain'", ImageView.class);
    clearPwdAgainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llInvitationCode = Utils.findRequiredViewAsType(source, R.id.ll_invitation_code, "field 'llInvitationCode'", LinearLayout.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    // The divider is bound as a plain View because the fragment only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line_invitation_code, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_invitation_code, "field 'tvInvitationCode' and method 'onClick'");
    target.tvInvitationCode = Utils.castView(view, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    invitationCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    btnOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRegisterClause = Utils.findRequiredViewAsType(source, R.id.tv_register_clause, "field 'tvRegisterClause'", TextView.class);
    // This icon has no field in the fragment. It is looked up only to hook its click, which shows
    // the invitation-code toast.
    view = Utils.findRequiredView(source, R.id.iv_invitation_code, "method 'onClick'");
    ivInvitationCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentRegister target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPwd = null;
    target.ivClearPwd = null;
    target.etPwdAgain = null;
    target.ivClearPwdAgain = null;
    target.llInvitationCode = null;
    target.etInvitationCode = null;
    target.line = null;
    target.tvInvitationCode = null;
    target.btnOk = null;
    target.tvRegisterClause = null;

    // Each listener is removed before the view reference is dropped, so the views no longer point
    // back to the fragment.
    clearPwdClick.setOnClickListener(null);
    clearPwdClick = null;
    clearPwdAgainClick.setOnClickListener(null);
    clearPwdAgainClick = null;
    invitationCodeClick.setOnClickListener(null);
    invitationCodeClick = null;
    btnOkClick.setOnClickListener(null);
    btnOkClick = null;
    ivInvitationCodeClick.setOnClickListener(null);
    ivInvitationCodeClick = null;
  }
}
