/*
 * Connects a FragmentSelectCountry to its layout by finding the required rv_items RecyclerView and
 * storing it in the fragment's field. unbind clears that field and throws if it is called a second
 * time.
 */
package com.syrarex.app.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentSelectCountry_ViewBinding implements Unbinder {
  private FragmentSelectCountry target;

  public FragmentSelectCountry_ViewBinding(FragmentSelectCountry target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentSelectCountry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
  }
}
