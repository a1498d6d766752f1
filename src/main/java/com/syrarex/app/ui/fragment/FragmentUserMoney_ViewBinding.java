/*
 * Connects FragmentUserMoney's income, balance and money-type views in an inflated layout to the
 * fragment's fields, and sends taps on two clickable rows to its onViewClicked. The constructor
 * lets the parent binding bind its views first, then fills this fragment's fields. unbind runs in
 * the other direction: it clears its own fields and listeners, then calls the parent's unbind.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentUserMoney_ViewBinding extends FragmentBindList_ViewBinding {
  /**
   * Set only until unbind runs; a null value here means the bindings are already cleared.
   */
  private FragmentUserMoney target;

  /**
   * Kept only so unbind can remove the listener; both clickable rows pass the tapped view to the
   * same onViewClicked.
   */
  private View viewUseMoney;

  private View viewMoneyType;

  public FragmentUserMoney_ViewBinding(final FragmentUserMoney target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time, not on later use.
    target.tvAccumulatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_income, "field 'tvAccumulatedIncome'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvIncomeingAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_incomeing_available_balance, "field 'tvIncomeingAvailableBalance'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.ivDownTriangle = Utils.findRequiredViewAsType(source, R.id.iv_down_triangle, "field 'ivDownTriangle'", ImageView.class);
    target.lineMoneyType = Utils.findRequiredView(source, R.id.line_money_type, "field 'lineMoneyType'");
    view = Utils.findRequiredView(source, R.id.ll_use_money, "method 'onViewClicked'");
    viewUseMoney = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_type, "method 'onViewClicked'");
    viewMoneyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUserMoney target = this.target;
    // target is cleared before any field, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccumulatedIncome = null;
    target.tvAvailableBalance = null;
    target.tvIncomeingAvailableBalance = null;
    target.tvMoneyType = null;
    target.ivDownTriangle = null;
    target.lineMoneyType = null;

    viewUseMoney.setOnClickListener(null);
    viewUseMoney = null;
    viewMoneyType.setOnClickListener(null);
    viewMoneyType = null;

    // Parent bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
