/*
 * Binds FragmentProductPageTwo's single list field by id, failing at once if the view is missing
 * or of the wrong type, and clears it on unbind. Because target is nulled first, a second unbind
 * throws.
 */
package com.syrarex.app.ui.fragment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentProductPageTwo_ViewBinding implements Unbinder {
  private FragmentProductPageTwo target;

  public FragmentProductPageTwo_ViewBinding(FragmentProductPageTwo target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentProductPageTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
  }
}
