/*
 * Connects FragmentUploadPic's annotated fields and click handler to views in an inflated layout.
 * The constructor finds iv_img and btn_ok under the source view, assigns them to the fragment and
 * routes button clicks to onClick through a debouncing listener. unbind clears the same references
 * and the listener.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;

public class FragmentUploadPic_ViewBinding implements Unbinder {
  private FragmentUploadPic target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view2131296316;

  public FragmentUploadPic_ViewBinding(final FragmentUploadPic target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the view is absent or of another type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LoadingButton.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUploadPic target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.btnOk = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
