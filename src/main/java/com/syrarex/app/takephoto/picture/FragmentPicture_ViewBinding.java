/*
 * Connects FragmentPicture's viewPager field to the view_pager view in the inflated layout and
 * fails if that view is missing. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.syrarex.app.takephoto.picture;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentPicture_ViewBinding implements Unbinder {
  private FragmentPicture target;

  public FragmentPicture_ViewBinding(FragmentPicture target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentPicture target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
