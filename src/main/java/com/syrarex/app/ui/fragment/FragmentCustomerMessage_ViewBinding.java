/*
 * Binds the views of FragmentCustomerMessage's layout into the fragment's fields and sends clicks
 * on the flag, icon and contact views to the fragment's single onClick method. The constructor
 * looks up each required view by id and casts it to the field's type. It keeps the three clickable
 * views so unbind can later remove their listeners. unbind clears every bound field and listener
 * and may run only once, because a second call throws.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.ContactShopView;
import com.flyco.tablayout.SlidingTabLayout;

public class FragmentCustomerMessage_ViewBinding implements Unbinder {
  private FragmentCustomerMessage target;

  /**
   * Held only so unbind can remove the click listener that the constructor set on this view.
   */
  private View flagClickView;

  private View iconClickView;

  private View contactClickView;

  public FragmentCustomerMessage_ViewBinding(final FragmentCustomerMessage target, View ssvView) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(ssvView, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // The view is fetched raw and cast in a separate step, so one reference both fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(ssvView, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    flagClickView = view;
    // A debouncing listener drops a second tap that closely follows the first, so onClick does not
    // run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View ssvView) {
        target.onClick(ssvView);
      }
    });
    target.tvCustomTitle = Utils.findRequiredViewAsType(ssvView, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    view = Utils.findRequiredView(ssvView, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    iconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View ssvView) {
        target.onClick(ssvView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(ssvView, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(ssvView, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(ssvView, R.id.contactshopview, "field 'contactShopView' and method 'onClick'");
    target.contactShopView = Utils.castView(view, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View ssvView) {
        target.onClick(ssvView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCustomerMessage target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivFlag = null;
    target.tvCustomTitle = null;
    target.ivIcon = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.contactShopView = null;

    // Removing the listeners releases the anonymous classes, which still hold a reference to the
    // old target.
    flagClickView.setOnClickListener(null);
    flagClickView = null;
    iconClickView.setOnClickListener(null);
    iconClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;
  }
}
