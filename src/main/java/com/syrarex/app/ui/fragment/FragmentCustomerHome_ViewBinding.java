/*
 * Connects FragmentCustomerHome's fields to views in the layout root, routes clicks back to it,
 * and undoes all of that in unbind. The constructor looks up each view by id and casts it to the
 * field's type. For the flag, share and contact views it also installs a DebouncingOnClickListener
 * that calls target.onClick. Those three views are kept in fields so unbind can remove their
 * listeners; unbind clears target and every field, so it can run only once.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.ContactShopView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentCustomerHome_ViewBinding implements Unbinder {
  private FragmentCustomerHome target;

  private View ivFlagView;

  private View ivShareView;

  private View contactShopViewClick;

  /**
   * findRequiredView throws an exception naming the field when an id is missing from source, so
   * every id here must exist in the layout.
   */
  public FragmentCustomerHome_ViewBinding(final FragmentCustomerHome target, View source) {
    this.target = target;

    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", SwipeMenuRecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    ivFlagView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactshopview, "field 'contactShopView' and method 'onClick'");
    target.contactShopView = Utils.castView(view, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);
    contactShopViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCustomerHome target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.rvItems = null;
    target.twinklingRefreshLayout = null;
    target.ivFlag = null;
    target.etSearch = null;
    target.llInput = null;
    target.ivShare = null;
    target.contactShopView = null;

    // Listeners are removed so these views no longer hold the fragment.
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    contactShopViewClick.setOnClickListener(null);
    contactShopViewClick = null;
  }
}
