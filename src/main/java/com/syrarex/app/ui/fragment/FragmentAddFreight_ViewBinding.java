/*
 * Connects FragmentAddFreight's name field, rule list and "add rule" row to the views under the
 * given root, and undoes all of it on unbind.
 */
package com.syrarex.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentAddFreight_ViewBinding implements Unbinder {
  private FragmentAddFreight target;

  private View llAddView;

  public FragmentAddFreight_ViewBinding(final FragmentAddFreight target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    llAddView = view = Utils.findRequiredView(source, R.id.ll_add, "method 'onClickView'");
    // This listener drops rapid repeated clicks, so one quick double tap adds a single rule.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAddFreight target = this.target;
    // A second unbind fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.mRecyclerView = null;

    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
