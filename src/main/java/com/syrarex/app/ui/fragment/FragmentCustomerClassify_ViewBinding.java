/*
 * Binds the category fragment's views and click handlers directly, with no parent binding to
 * delegate to. The constructor fills the fragment's view fields by id and attaches listeners to
 * the flag, share and search views, and each listener calls the fragment's onClick. unbind may run
 * once; it nulls those fields and detaches the listeners. Because the fields become null after
 * unbind, fragment code that may run later checks them before use.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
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

public class FragmentCustomerClassify_ViewBinding implements Unbinder {
  private FragmentCustomerClassify target;

  /**
   * Kept only so unbind can remove the listener; the flag view is also stored in the fragment as
   * ivFlag.
   */
  private View flagView;

  private View shareView;

  private View searchView;

  public FragmentCustomerClassify_ViewBinding(final FragmentCustomerClassify target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    flagView = view;
    // The debouncing listener drops further clicks on bound views until the main thread re-enables
    // them, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvFlag = Utils.findRequiredViewAsType(source, R.id.rv_flag, "field 'rvFlag'", RelativeLayout.class);
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rvOne'", RecyclerView.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTwo'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    // Share and search get listeners but no fragment fields; the fragment tells them apart by id
    // in onClick.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCustomerClassify target = this.target;
    // Calling unbind a second time throws instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivFlag = null;
    target.rvFlag = null;
    target.rvOne = null;
    target.rvTwo = null;
    target.llRoot = null;
    target.tvCustomTitle = null;

    flagView.setOnClickListener(null);
    flagView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
