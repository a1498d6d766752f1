/*
 * Binds the withdrawal fragment's name, IBAN, BIC, account panel, empty prompt, amount field and
 * OK button from the inflated view into its fields. The account panel, empty prompt and OK button
 * are wired to onViewClicked. unbind clears all of it once, and a second call throws.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentBalanceOfWithdrawal_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private FragmentBalanceOfWithdrawal target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment fields are nulled.
   */
  private View llAccountView;
  private View tvEmptyAccountView;
  private View btnOkView;

  public FragmentBalanceOfWithdrawal_ViewBinding(final FragmentBalanceOfWithdrawal target,
                                                 View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIban = Utils.findRequiredViewAsType(source, R.id.tv_iban, "field 'tvIban'", TextView.class);
    target.tvBic = Utils.findRequiredViewAsType(source, R.id.tv_bic, "field 'tvBic'", TextView.class);
    // A missing id makes findRequiredView throw, naming the field and the click method in the
    // message.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    llAccountView = view;
    // All three clickable views share onViewClicked, which tells them apart by view id; the
    // debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty_account, "field 'tvEmptyAccount' and method 'onViewClicked'");
    target.tvEmptyAccount = Utils.castView(view, R.id.tv_empty_account, "field 'tvEmptyAccount'", TextView.class);
    tvEmptyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount field and the three text fields get no listener, so unbind only nulls them.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBalanceOfWithdrawal target = this.target;
    // Calling unbind twice throws rather than dereferencing views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIban = null;
    target.tvBic = null;
    target.llAccount = null;
    target.tvEmptyAccount = null;
    target.etMoney = null;
    target.btnOk = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment.
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    tvEmptyAccountView.setOnClickListener(null);
    tvEmptyAccountView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
