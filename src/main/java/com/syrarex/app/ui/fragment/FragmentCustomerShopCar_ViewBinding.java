/*
 * Looks up the views of the shop-car layout, stores them in fields of FragmentCustomerShopCar, and
 * sends clicks on five of them to the fragment's single onClick(View). The constructor does all
 * the binding at once. For each clickable view it also keeps its own reference, so that unbind can
 * detach the listener after the fragment's fields are cleared. unbind may run only once per
 * binding, and a second call throws.
 */
package com.syrarex.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.ContactShopView;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.RoundButton;

public class FragmentCustomerShopCar_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private FragmentCustomerShopCar target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach the view to remove its
   * listener after those fields are nulled. The same holds for the other view references below.
   */
  private View viewIvFlag;

  private View viewIvIcon;

  private View viewIvSelected;

  private View viewRbConfirm;

  private View viewContactShopView;

  /**
   * Each findRequired call fails with an exception if the id is missing from source, and the
   * quoted text names the field in that message. The binding therefore only succeeds when every
   * listed view exists and has the expected type.
   */
  public FragmentCustomerShopCar_ViewBinding(final FragmentCustomerShopCar target, View source) {
    this.target = target;

    // Reused for each clickable view: found first, cast into the fragment field, then given its
    // listener.
    View view;
    target.rlShopCar = Utils.findRequiredViewAsType(source, R.id.rl_shop_car, "field 'rlShopCar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    viewIvFlag = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same onClick, and the fragment has to tell them apart
        // by the id of v.
        target.onClick(v);
      }
    });
    target.tvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_selected, "field 'ivSelected' and method 'onClick'");
    // Cast to the library's GeneralImageView rather than a plain ImageView. The layout view must
    // be of that type or the cast fails.
    target.ivSelected = Utils.castView(view, R.id.iv_selected, "field 'ivSelected'", GeneralImageView.class);
    viewIvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_confirm, "field 'rbConfirm' and method 'onClick'");
    target.rbConfirm = Utils.castView(view, R.id.rb_confirm, "field 'rbConfirm'", RoundButton.class);
    viewRbConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.contactshopview, "field 'contactShopView' and method 'onClick'");
    target.contactShopView = Utils.castView(view, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);
    viewContactShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because this.target is cleared next, while the fragment's fields
    // still need nulling through it.
    FragmentCustomerShopCar target = this.target;
    // Calling unbind twice on the same binding throws here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the views be released once the fragment's layout is
    // gone.
    target.rlShopCar = null;
    target.ivFlag = null;
    target.tvCustomTitle = null;
    target.ivIcon = null;
    target.rvItems = null;
    target.llRoot = null;
    target.llBottom = null;
    target.ivSelected = null;
    target.tvSelectCount = null;
    target.tvPrice = null;
    target.rbConfirm = null;
    target.rlTitle = null;
    target.contactShopView = null;

    // Listeners are removed through the saved references, because the fragment's fields were
    // already nulled above. This also stops the views from holding the fragment through the
    // listener.
    viewIvFlag.setOnClickListener(null);
    viewIvFlag = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewIvSelected.setOnClickListener(null);
    viewIvSelected = null;
    viewRbConfirm.setOnClickListener(null);
    viewRbConfirm = null;
    viewContactShopView.setOnClickListener(null);
    viewContactShopView = null;
  }
}
