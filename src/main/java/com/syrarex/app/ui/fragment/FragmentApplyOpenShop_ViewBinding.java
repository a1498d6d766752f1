/*
 * Binds the fragment's title, description, three buttons and root layout from the inflated view
 * into the fragment's fields, and routes clicks on the three buttons to its onClick. The
 * constructor does all lookups and wiring at once. unbind reverses it exactly once: it clears the
 * fields and listeners so the views no longer reference the fragment. A second unbind call throws.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;
import com.fast.library.view.RoundButton;

public class FragmentApplyOpenShop_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FragmentApplyOpenShop target;

  /**
   * Raw views are kept apart from the fragment fields so unbind can still detach their listeners
   * after those fields are nulled.
   */
  private View btnUploadView;
  private View btnReturnView;
  private View btnUploadAgainView;

  public FragmentApplyOpenShop_ViewBinding(final FragmentApplyOpenShop target, View source) {
    this.target = target;

    View view;
    target.tvApplyOpenShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_open_shop_title, "field 'tvApplyOpenShopTitle'", TextView.class);
    target.tvApplyOpenShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_apply_open_shop_desc, "field 'tvApplyOpenShopDesc'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    // castView also checks that the found view really is a LoadingButton before storing it.
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", LoadingButton.class);
    btnUploadView = view;
    // Each button's debouncing listener passes its own view to the same onClick, so the fragment
    // must tell the buttons apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", LoadingButton.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_again, "field 'btnUploadAgain' and method 'onClick'");
    // Unlike the two buttons above, this one is cast to RoundButton.
    target.btnUploadAgain = Utils.castView(view, R.id.btn_upload_again, "field 'btnUploadAgain'", RoundButton.class);
    btnUploadAgainView = view;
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
    FragmentApplyOpenShop target = this.target;
    // Guards against unbinding twice, since the second pass would dereference the views that are
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyOpenShopTitle = null;
    target.tvApplyOpenShopDesc = null;
    target.btnUpload = null;
    target.btnReturn = null;
    target.btnUploadAgain = null;
    target.root = null;

    // Removing the anonymous listeners drops their captured reference to the fragment.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnUploadAgainView.setOnClickListener(null);
    btnUploadAgainView = null;
  }
}
