/*
 * Connects FragmentProductPageOne's view fields to the inflated layout by id, wires the
 * specification row click to its onClick, and undoes both on unbind. Each lookup is a required
 * one, so a missing id or a view of the wrong type fails during binding instead of leaving a null
 * field behind.
 */
package com.syrarex.app.ui.fragment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.youth.banner.Banner;

public class FragmentProductPageOne_ViewBinding implements Unbinder {
  private FragmentProductPageOne target;

  /**
   * Keeps the specification row so that unbind can remove its click listener.
   */
  private View view2131296689;

  public FragmentProductPageOne_ViewBinding(final FragmentProductPageOne target, View source) {
    this.target = target;

    View view;
    target.rvShopDetail = Utils.findRequiredViewAsType(source, R.id.rv_shop_detail, "field 'rvShopDetail'", RecyclerView.class);
    target.rvAttrs = Utils.findRequiredViewAsType(source, R.id.rv_attrs, "field 'rvAttrs'", RecyclerView.class);
    target.tvProductWeight = Utils.findRequiredViewAsType(source, R.id.tv_product_weight, "field 'tvProductWeight'", TextView.class);
    target.tvProductCountBox = Utils.findRequiredViewAsType(source, R.id.tv_product_count_box, "field 'tvProductCountBox'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llZheKou = Utils.findRequiredViewAsType(source, R.id.ll_zhekou, "field 'llZheKou'", LinearLayout.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
    target.tvZhekouTime = Utils.findRequiredViewAsType(source, R.id.tv_zhekou_time, "field 'tvZhekouTime'", TextView.class);
    target.rlBannerContent = Utils.findRequiredViewAsType(source, R.id.rl_banner_content, "field 'rlBannerContent'", RelativeLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductMinCount = Utils.findRequiredViewAsType(source, R.id.tv_product_min_count, "field 'tvProductMinCount'", TextView.class);
    target.tvProductSendCountry = Utils.findRequiredViewAsType(source, R.id.tv_product_send_country, "field 'tvProductSendCountry'", TextView.class);
    target.tvSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_specification_name, "field 'tvSpecificationName'", TextView.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    // The message text names the onClick method so that a failed lookup reports which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_specification, "method 'onClick'");
    view2131296689 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before the fields are cleared makes a second unbind throw instead of quietly
    // running again.
    FragmentProductPageOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopDetail = null;
    target.rvAttrs = null;
    target.tvProductWeight = null;
    target.tvProductCountBox = null;
    target.banner = null;
    target.llZheKou = null;
    target.tvZhekou = null;
    target.tvZhekouTime = null;
    target.rlBannerContent = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductMinCount = null;
    target.tvProductSendCountry = null;
    target.tvSpecificationName = null;
    target.ivCountryFlag = null;

    // Removes the listener so the row can no longer call back into a fragment whose view is gone.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
  }
}
