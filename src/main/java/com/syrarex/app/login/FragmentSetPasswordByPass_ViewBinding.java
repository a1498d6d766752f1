/*
 * Connects FragmentSetPasswordByPass to its layout. It finds each required view and stores it in
 * the fragment's field, and routes taps on the three clear icons, the OK button and the "change"
 * control to the fragment's onClick. The clickable views are also kept here so unbind can remove
 * their listeners and clear every reference.
 */
package com.syrarex.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentSetPasswordByPass_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FragmentSetPasswordByPass target;

  /**
   * Each clickable view is held here so unbind can detach its listener. The "change" view has no
   * field on the fragment, so this object is its only holder.
   */
  private View view2131296510;

  private View view2131296512;

  private View view2131296511;

  private View view2131296316;

  private View view2131296331;

  public FragmentSetPasswordByPass_ViewBinding(final FragmentSetPasswordByPass target, View source) {
    this.target = target;

    View view;
    // A required lookup fails straight away if the view is missing or has the wrong type. The
    // quoted text names the field in that error.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
    // Looked up once and then cast, so the same view instance is stored in the field and gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd_old, "field 'ivClearPwdOld' and method 'onClick'");
    target.ivClearPwdOld = Utils.castView(view, R.id.iv_clear_pwd_old, "field 'ivClearPwdOld'", ImageView.class);
    view2131296512 = view;
    // The debouncing listener filters rapid repeat taps before passing the view to the fragment's
    // shared onClick, which switches on its id.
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
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd_again, "field 'ivClearPwdAgain' and method 'onClick'");
    target.ivClearPwdAgain = Utils.castView(view, R.id.iv_clear_pwd_again, "field 'ivClearPwdAgain'", ImageView.class);
    view2131296511 = view;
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
    // Only a click route is set up for "change"; no fragment field receives this view.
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
    FragmentSetPasswordByPass target = this.target;
    // Calling unbind a second time throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment no longer holds on to the released layout.
    target.etEmail = null;
    target.etPwdOld = null;
    target.ivClearPwdOld = null;
    target.etPwd = null;
    target.ivClearPwd = null;
    target.etPwdAgain = null;
    target.ivClearPwdAgain = null;
    target.btnOk = null;

    // Removes each click listener before dropping the view, so later taps no longer reach the
    // fragment.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
