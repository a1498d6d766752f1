/*
 * Connects FragmentSpecialDetail's scroll view, cover, description, count, product list and root
 * layout to views found by id under the given root. unbind clears them again.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.SpecialRecyclerView;
import com.syrarex.app.view.SpecialScrollView;

public class FragmentSpecialDetail_ViewBinding implements Unbinder {
  private FragmentSpecialDetail target;

  public FragmentSpecialDetail_ViewBinding(FragmentSpecialDetail target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SpecialScrollView.class);
    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.iv_covert, "field 'ivCovert'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", SpecialRecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSpecialDetail target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.ivCovert = null;
    target.tvDesc = null;
    target.tvCount = null;
    target.rvItems = null;
    target.llRoot = null;
  }
}
