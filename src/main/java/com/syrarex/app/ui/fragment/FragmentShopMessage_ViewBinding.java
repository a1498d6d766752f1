/*
 * Butter Knife binding for FragmentShopMessage. The constructor fills the six @BindView fields
 * from source and connects iv_flag and iv_icon to the fragment's onClick through debouncing
 * listeners, matching its @OnClick ids. unbind nulls those fields and detaches both listeners, and
 * it may run only once per binding.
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
import com.flyco.tablayout.SlidingTabLayout;

public class FragmentShopMessage_ViewBinding implements Unbinder {
  private FragmentShopMessage target;

  /**
   * Kept so unbind can remove the listener after the fragment's ivFlag field has already been
   * nulled.
   */
  private View ivFlagClickView;

  private View ivIconClickView;

  public FragmentShopMessage_ViewBinding(FragmentShopMessage target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    View view;
    // Every lookup here is required: a missing id or a view of the wrong type makes the
    // constructor throw, and the quoted text names the field or method involved.
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    ivFlagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentShopMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above and throws.
    this.target = null;

    target.llRoot = null;
    target.ivFlag = null;
    target.tvCustomTitle = null;
    target.ivIcon = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Without these calls, the anonymous listeners would keep the fragment reachable from its
    // views.
    ivFlagClickView.setOnClickListener(null);
    ivFlagClickView = null;
    ivIconClickView.setOnClickListener(null);
    ivIconClickView = null;
  }
}
