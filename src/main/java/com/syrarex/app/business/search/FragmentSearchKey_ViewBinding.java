/*
 * Connects FragmentSearchKey's annotated fields and click handler to the views of its inflated
 * layout, and reverses that in unbind. Each required lookup throws if the id is missing or has
 * another type, naming the field in its message. The clear-history icon is kept in a field so
 * unbind can remove its listener.
 */
package com.syrarex.app.business.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

import me.gujun.android.taggroup.TagGroup;

public class FragmentSearchKey_ViewBinding implements Unbinder {
  private FragmentSearchKey target;

  private View view2131296508;

  public FragmentSearchKey_ViewBinding(final FragmentSearchKey target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", AverageTabLayout.class);
    target.tagAll = Utils.findRequiredViewAsType(source, R.id.tag_all, "field 'tagAll'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onClick'");
    target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    view2131296508 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tagHistroy = Utils.findRequiredViewAsType(source, R.id.tag_histroy, "field 'tagHistroy'", TagGroup.class);
    target.llHistroy = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistroy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSearchKey target = this.target;
    // A second unbind throws. target is cleared before the fields, so the state always reads as
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tagAll = null;
    target.ivClearHistory = null;
    target.tagHistroy = null;
    target.llHistroy = null;

    // Removes the click listener so the view no longer refers to the fragment.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
