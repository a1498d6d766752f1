/*
 * Binds the order fragment's views and click handlers from an inflated layout, on top of what the
 * parent list binding binds. The constructor looks up each required view by id and stores it in
 * the fragment's fields. Four views send clicks to the fragment's single onViewClicked method, and
 * those views are also kept here so unbind can detach their listeners. unbind may run once after
 * construction: it clears the fragment's fields and the listeners, then lets the parent binding
 * clear its own part.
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

public class FragmentCustomeOrder_ViewBinding extends FragmentBindList_ViewBinding {
  private FragmentCustomeOrder target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored in the
   * fragment, cast to LinearLayout.
   */
  private View llOrderType;

  private View ivExitSearch;

  private View ivSearch;

  private View ivBack;

  public FragmentCustomeOrder_ViewBinding(final FragmentCustomeOrder target, View source) {
    // The parent binding runs first, so its views are already set on the fragment before the
    // fields below are assigned.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivDownTriangle = Utils.findRequiredViewAsType(source, R.id.iv_down_triangle, "field 'ivDownTriangle'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_order_type, "field 'llOrderType' and method 'onViewClicked'");
    target.llOrderType = Utils.castView(view, R.id.ll_order_type, "field 'llOrderType'", LinearLayout.class);
    llOrderType = view;
    // The debouncing listener drops further clicks on bound views until the main thread re-enables
    // them, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSearchBackground = Utils.findRequiredViewAsType(source, R.id.ll_search_background, "field 'llSearchBackground'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // Only a listener is bound here; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_exit_search, "method 'onViewClicked'");
    ivExitSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCustomeOrder target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.etSearch = null;
    target.llSearch = null;
    target.tvOrderType = null;
    target.ivDownTriangle = null;
    target.llOrderType = null;
    target.llSearchBackground = null;
    target.llRoot = null;

    llOrderType.setOnClickListener(null);
    llOrderType = null;
    ivExitSearch.setOnClickListener(null);
    ivExitSearch = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
    ivBack.setOnClickListener(null);
    ivBack = null;

    // The parent's bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
