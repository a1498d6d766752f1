/*
 * Binds the list base class's recycler view, refresh layout and container from the inflated view
 * into its public fields, with no click wiring. unbind nulls them once.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentBindList_ViewBinding implements Unbinder {
  private FragmentBindList target;

  public FragmentBindList_ViewBinding(FragmentBindList target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlRefreshLoad = Utils.findRequiredViewAsType(source, R.id.ll_refresh_load, "field 'mLlRefreshLoad'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBindList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLlRefreshLoad = null;
  }
}
