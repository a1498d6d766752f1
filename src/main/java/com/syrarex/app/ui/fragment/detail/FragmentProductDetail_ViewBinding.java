/*
 * Connects FragmentProductDetail to its views. Each view is looked up by id in source and assigned
 * to the matching fragment field. The lookup throws if the view is missing or has another class.
 * Five views and the share icon get debounced click listeners that all forward to target.onClick.
 * unbind clears the fields and listeners and may run only once.
 */
package com.syrarex.app.ui.fragment.detail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.RoundButton;

public class FragmentProductDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private FragmentProductDetail target;

  /**
   * Click views kept here so unbind can remove their listeners.
   */
  private View viewIvCollect;

  private View viewIvShopCar;

  private View viewIvMessage;

  private View viewRbAddToCar;

  /**
   * The share icon has no fragment field; this is its only reference.
   */
  private View viewIvShare;

  private View viewRbBuyNow;

  public FragmentProductDetail_ViewBinding(final FragmentProductDetail target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception raised when the view is missing or has another
    // type.
    target.llBottomOptional = Utils.findRequiredViewAsType(source, R.id.ll_bottom_optional, "field 'llBottomOptional'", LinearLayout.class);
    target.slideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slideDetailsLayout'", SlideDetailsLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", GeneralImageView.class);
    viewIvCollect = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so double taps do
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onClick'");
    target.ivShopCar = Utils.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    viewIvShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_add_to_car, "field 'rbAddToCar' and method 'onClick'");
    target.rbAddToCar = Utils.castView(view, R.id.rb_add_to_car, "field 'rbAddToCar'", RoundButton.class);
    viewRbAddToCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_buy_now, "field 'rbBuyNow' and method 'onClick'");
    target.rbBuyNow = Utils.castView(view, R.id.rb_buy_now, "field 'rbBuyNow'", RoundButton.class);
    viewRbBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Share is bound for clicks only, so it is never cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the fields stops the fragment
   * holding on to views. Removing the listeners stops the views holding on to the fragment.
   */
  @Override
  public void unbind() {
    FragmentProductDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomOptional = null;
    target.slideDetailsLayout = null;
    target.tabs = null;
    target.toolbar = null;
    target.ivCollect = null;
    target.ivShopCar = null;
    target.ivMessage = null;
    target.rbAddToCar = null;
    target.rbBuyNow = null;

    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShopCar.setOnClickListener(null);
    viewIvShopCar = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewRbAddToCar.setOnClickListener(null);
    viewRbAddToCar = null;
    viewRbBuyNow.setOnClickListener(null);
    viewRbBuyNow = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
