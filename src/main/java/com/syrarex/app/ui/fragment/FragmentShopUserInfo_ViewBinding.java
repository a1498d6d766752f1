/*
 * Connects FragmentShopUserInfo's view fields to views found by id under the given root. Clicks on
 * the logo and cover rows are routed to onViewClicked. unbind reverses all of this.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentShopUserInfo_ViewBinding implements Unbinder {
  private FragmentShopUserInfo target;

  /**
   * The two clickable rows are kept so unbind can remove their listeners.
   */
  private View llShopLogo;
  private View llShopCover;

  public FragmentShopUserInfo_ViewBinding(final FragmentShopUserInfo target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The quoted text names the field or method for the error raised when
    // the view is missing or of the wrong type.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivShopCover = Utils.findRequiredViewAsType(source, R.id.iv_shop_cover, "field 'ivShopCover'", ImageView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopMainBusiness = Utils.findRequiredViewAsType(source, R.id.et_shop_main_business, "field 'etShopMainBusiness'", EditText.class);
    target.etMinimumOrderAmountNotIncludeLogistics = Utils.findRequiredViewAsType(source, R.id.et_minimum_order_amount_not_include_logistics, "field 'etMinimumOrderAmountNotIncludeLogistics'", EditText.class);
    target.etBusinessTime = Utils.findRequiredViewAsType(source, R.id.et_business_time, "field 'etBusinessTime'", EditText.class);
    target.etSimpleIntroduction = Utils.findRequiredViewAsType(source, R.id.et_simple_introduction, "field 'etSimpleIntroduction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_logo, "method 'onViewClicked'");
    llShopLogo = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens only one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_cover, "method 'onViewClicked'");
    llShopCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShopUserInfo target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopLogo = null;
    target.ivShopCover = null;
    target.etShopName = null;
    target.etShopMainBusiness = null;
    target.etMinimumOrderAmountNotIncludeLogistics = null;
    target.etBusinessTime = null;
    target.etSimpleIntroduction = null;

    // Clearing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    llShopLogo.setOnClickListener(null);
    llShopLogo = null;
    llShopCover.setOnClickListener(null);
    llShopCover = null;
  }
}
