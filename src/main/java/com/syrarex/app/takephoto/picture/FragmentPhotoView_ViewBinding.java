/*
 * Connects FragmentPhotoView's ivImg field to the iv_img view in the inflated layout and fails if
 * that view is missing. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.syrarex.app.takephoto.picture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.syrarex.app.R;

public class FragmentPhotoView_ViewBinding implements Unbinder {
  private FragmentPhotoView target;

  public FragmentPhotoView_ViewBinding(FragmentPhotoView target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", PhotoView.class);
  }

  @Override
  public void unbind() {
    FragmentPhotoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
