/*
 * Binds FragmentShopOrder's views and click handlers from the inflated layout, on top of the list
 * fragment's binding. The constructor looks up each required view, assigns nine of them to the
 * fragment's fields and wires four clickable views to onViewClicked. unbind clears the fields and
 * listeners and then lets the parent binding clear its own part.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentShopOrder_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentShopOrder target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can remove
   * their listeners. iv_search and iv_back have no field on the fragment at all.
   */
  private View ivFlagView;

  private View llOrderTypeView;

  private View ivSearchView;

  private View ivBackView;

  public FragmentShopOrder_ViewBinding(final FragmentShopOrder target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The view is looked up once and used both as the ivFlag field and as a click source. The
    // description string names both uses in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    ivFlagView = view;
    // Clicks go through ButterKnife's debouncing listener, which passes the clicked view to
    // target.onViewClicked so the switch there can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivDownTriangle = Utils.findRequiredViewAsType(source, R.id.iv_down_triangle, "field 'ivDownTriangle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_type, "field 'llOrderType' and method 'onViewClicked'");
    target.llOrderType = Utils.castView(view, R.id.ll_order_type, "field 'llOrderType'", LinearLayout.class);
    llOrderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearchBackground = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBackground'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShopOrder target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.rlTitle = null;
    target.etSearch = null;
    target.llSearch = null;
    target.tvOrderType = null;
    target.ivDownTriangle = null;
    target.llOrderType = null;
    target.llSearchBackground = null;
    target.llRoot = null;

    // Listeners are removed so the views no longer call into the fragment, and then the stored
    // references are dropped.
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    llOrderTypeView.setOnClickListener(null);
    llOrderTypeView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
