/*
 * Connects `FragmentShopHome` to its layout. The constructor finds each view by id in `source`,
 * casts it and assigns it to the matching fragment field. The four clickable views also get
 * listeners that forward to `onViewClick`. Those views are kept in fields so that `unbind` can
 * later detach their listeners. `unbind` clears every field and can run only once.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.chart.LineView;

public class FragmentShopHome_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; a null value marks the bindings as already cleared.
   */
  private FragmentShopHome target;

  /**
   * This and the next three fields keep the clickable views so `unbind` can remove their listeners
   * after the fragment's fields are nulled.
   */
  private View viewTvError;

  private View viewTvSeven;

  private View viewTvThirty;

  private View viewTvNinety;

  /**
   * Every lookup is required: a missing id or a wrong view type fails here, and the quoted field
   * names appear in that error message.
   */
  public FragmentShopHome_ViewBinding(final FragmentShopHome target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.pbChart = Utils.findRequiredViewAsType(source, R.id.pb_chart, "field 'pbChart'", ProgressBar.class);
    // A view carrying both a field and a click method is looked up once, then cast, stored for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClick'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    viewTvError = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap cannot start
    // two reloads or two redraws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onViewClick'");
    target.tvSeven = Utils.castView(view, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    viewTvSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty' and method 'onViewClick'");
    target.tvThirty = Utils.castView(view, R.id.tv_thirty, "field 'tvThirty'", TextView.class);
    viewTvThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ninety, "field 'tvNinety' and method 'onViewClick'");
    target.tvNinety = Utils.castView(view, R.id.tv_ninety, "field 'tvNinety'", TextView.class);
    viewTvNinety = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvIncomeHigestDay = Utils.findRequiredViewAsType(source, R.id.tv_income_higest_day, "field 'tvIncomeHigestDay'", TextView.class);
    target.tvAverageDayIncome = Utils.findRequiredViewAsType(source, R.id.tv_average_day_income, "field 'tvAverageDayIncome'", TextView.class);
    target.tvDayIncome = Utils.findRequiredViewAsType(source, R.id.tv_day_income, "field 'tvDayIncome'", TextView.class);
    target.tvDayIncomeDesc = Utils.findRequiredViewAsType(source, R.id.tv_day_income_desc, "field 'tvDayIncomeDesc'", TextView.class);
    target.tvTodayTurnover = Utils.findRequiredViewAsType(source, R.id.tv_today_turnover, "field 'tvTodayTurnover'", TextView.class);
    target.tvYestodayTurnover = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_turnover, "field 'tvYestodayTurnover'", TextView.class);
    target.tvTodayPaymentCount = Utils.findRequiredViewAsType(source, R.id.tv_today_payment_count, "field 'tvTodayPaymentCount'", TextView.class);
    target.tvYestodayPaymentCount = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_payment_count, "field 'tvYestodayPaymentCount'", TextView.class);
    target.tvTodayPageView = Utils.findRequiredViewAsType(source, R.id.tv_today_page_view, "field 'tvTodayPageView'", TextView.class);
    target.tvYestodayPageView = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_page_view, "field 'tvYestodayPageView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'mLineView'", LineView.class);
  }

  @Override
  public void unbind() {
    FragmentShopHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.pbChart = null;
    target.tvError = null;
    target.ivFlag = null;
    target.tvCustomTitle = null;
    target.ivIcon = null;
    target.rlTitle = null;
    target.tvSeven = null;
    target.tvThirty = null;
    target.tvNinety = null;
    target.tvIncomeHigestDay = null;
    target.tvAverageDayIncome = null;
    target.tvDayIncome = null;
    target.tvDayIncomeDesc = null;
    target.tvTodayTurnover = null;
    target.tvYestodayTurnover = null;
    target.tvTodayPaymentCount = null;
    target.tvYestodayPaymentCount = null;
    target.tvTodayPageView = null;
    target.tvYestodayPageView = null;
    target.mScrollView = null;
    target.mLineView = null;

    viewTvError.setOnClickListener(null);
    viewTvError = null;
    viewTvSeven.setOnClickListener(null);
    viewTvSeven = null;
    viewTvThirty.setOnClickListener(null);
    viewTvThirty = null;
    viewTvNinety.setOnClickListener(null);
    viewTvNinety = null;
  }
}
