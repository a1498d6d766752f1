/*
 * Connects FragmentShopDetail's annotated fields and its click handler to the layout. The
 * constructor looks up every required view in the inflated source and casts each to its field
 * type. It also gives the five clickable views a debouncing listener that forwards to the
 * fragment's onClick. Those five views are kept here so that unbind can detach their listeners
 * after clearing the fragment's view fields.
 */
package com.syrarex.app.ui.fragment.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentShopDetail_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private FragmentShopDetail target;

  private View ivBackView;

  private View ivShareView;

  private View tvShopClassifyView;

  private View tvShopIntroductionView;

  private View tvContactStoreView;

  /**
   * Each description string names the field, and the method where there is one, for the error
   * raised when a required view is missing or of the wrong type.
   */
  public FragmentShopDetail_ViewBinding(final FragmentShopDetail target, View source) {
    this.target = target;

    View view;
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener collapses rapid repeated taps into one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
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
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_classify, "field 'tvShopClassify' and method 'onClick'");
    target.tvShopClassify = Utils.castView(view, R.id.tv_shop_classify, "field 'tvShopClassify'", TextView.class);
    tvShopClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_introduction, "field 'tvShopIntroduction' and method 'onClick'");
    target.tvShopIntroduction = Utils.castView(view, R.id.tv_shop_introduction, "field 'tvShopIntroduction'", TextView.class);
    tvShopIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_store, "field 'tvContactStore' and method 'onClick'");
    target.tvContactStore = Utils.castView(view, R.id.tv_contact_store, "field 'tvContactStore'", TextView.class);
    tvContactStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentShopDetail target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.etSearch = null;
    target.llInput = null;
    target.ivShare = null;
    target.llTitle = null;
    target.tvShopClassify = null;
    target.tvShopIntroduction = null;
    target.tvContactStore = null;
    target.root = null;

    // Listeners are removed from the kept views so they no longer reference the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvShopClassifyView.setOnClickListener(null);
    tvShopClassifyView = null;
    tvShopIntroductionView.setOnClickListener(null);
    tvShopIntroductionView = null;
    tvContactStoreView.setOnClickListener(null);
    tvContactStoreView = null;
  }
}
