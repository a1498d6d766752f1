/*
 * Wires a FragmentShopIntroduction to the views of an already inflated layout. The constructor
 * looks up each id in source and stores the result in the fragment's fields. It also sends clicks
 * on four views to the fragment's single onClick(View), which has to tell them apart by id. Those
 * four clicked views are kept here as well, because unbind needs them to detach the listeners
 * after it has nulled the fragment's fields. Construction and unbind pair once per binding, and a
 * second unbind throws.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.fast.library.view.GeneralImageView;

/**
 * Binder for one fragment instance; it holds that fragment only until unbind.
 */
public class FragmentShopIntroduction_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent, which is how a repeated unbind is detected.
   */
  private FragmentShopIntroduction target;

  /**
   * Click targets are kept apart from the fragment's fields so their listeners can still be
   * removed in unbind; rb_call_phone and rb_send_email have no field on the fragment, so the
   * references held here are the only handles to them.
   */
  private View ivShopFollowClickView;

  private View llCompanyWebClickView;

  private View rbCallPhoneClickView;

  private View rbSendEmailClickView;

  /**
   * Every lookup is required: Butter Knife's Utils throws if an id is missing from source or the
   * view has the wrong type, and the quoted description names the field or method in that error.
   * Fields are bound in the order written, so a failure partway leaves the earlier fields set and
   * the later ones unset.
   */
  public FragmentShopIntroduction_ViewBinding(FragmentShopIntroduction target, View source) {
    this.target = target;

    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    View view;
    // Fetched as a plain View first because the same object serves as the ivShopFollow field and
    // as a click target; castView then checks that it is a GeneralImageView.
    view = Utils.findRequiredView(source, R.id.iv_shop_follow, "field 'ivShopFollow' and method 'onClick'");
    target.ivShopFollow = Utils.castView(view, R.id.iv_shop_follow, "field 'ivShopFollow'", GeneralImageView.class);
    ivShopFollowClickView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, then hands the view to the fragment's
    // shared onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopEmail = Utils.findRequiredViewAsType(source, R.id.tv_shop_email, "field 'tvShopEmail'", TextView.class);
    target.tvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'tvMainBusiness'", TextView.class);
    target.tvMinimumOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_minimum_order_amount, "field 'tvMinimumOrderAmount'", TextView.class);
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'tvBusinessTime'", TextView.class);
    target.tvShopSimpleIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_shop_simple_introduction, "field 'tvShopSimpleIntroduction'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
    target.tvCompanySuihao = Utils.findRequiredViewAsType(source, R.id.tv_company_suihao, "field 'tvCompanySuihao'", TextView.class);
    target.tvCompanyZuoji = Utils.findRequiredViewAsType(source, R.id.tv_company_zuoji, "field 'tvCompanyZuoji'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyChuanzhen = Utils.findRequiredViewAsType(source, R.id.tv_company_chuanzhen, "field 'tvCompanyChuanzhen'", TextView.class);
    target.tvCompanyWeb = Utils.findRequiredViewAsType(source, R.id.tv_company_web, "field 'tvCompanyWeb'", TextView.class);
    target.tvCompanySheng = Utils.findRequiredViewAsType(source, R.id.tv_company_sheng, "field 'tvCompanySheng'", TextView.class);
    target.tvCompanyYouzheng = Utils.findRequiredViewAsType(source, R.id.tv_company_youzheng, "field 'tvCompanyYouzheng'", TextView.class);
    target.tvCompanyCity = Utils.findRequiredViewAsType(source, R.id.tv_company_city, "field 'tvCompanyCity'", TextView.class);
    target.tvCompanyStree = Utils.findRequiredViewAsType(source, R.id.tv_company_stree, "field 'tvCompanyStree'", TextView.class);
    target.tvCompanyStreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_company_stree_number, "field 'tvCompanyStreeNumber'", TextView.class);
    target.tvCompanyMoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_more_address, "field 'tvCompanyMoreAddress'", TextView.class);
    // Field names need not match ids: root comes from R.id.root, but company1Layout comes from
    // R.id.alayout, so renaming an id in the layout means changing it here too.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.company1Layout = Utils.findRequiredViewAsType(source, R.id.alayout, "field 'company1Layout'", LinearLayout.class);
    target.ll11 = Utils.findRequiredViewAsType(source, R.id.ll_1_1, "field 'll11'", LinearLayout.class);
    // Divider views are bound with findRequiredView and no cast, so any View subclass in the
    // layout is accepted.
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll_1_2, "field 'll12'", LinearLayout.class);
    target.line12 = Utils.findRequiredView(source, R.id.line_1_2, "field 'line12'");
    target.ll13 = Utils.findRequiredViewAsType(source, R.id.ll_1_3, "field 'll13'", LinearLayout.class);
    target.line13 = Utils.findRequiredView(source, R.id.line_1_3, "field 'line13'");
    target.ll14 = Utils.findRequiredViewAsType(source, R.id.ll_1_4, "field 'll14'", LinearLayout.class);
    target.line14 = Utils.findRequiredView(source, R.id.line_1_4, "field 'line14'");
    target.ll15 = Utils.findRequiredViewAsType(source, R.id.ll_1_5, "field 'll15'", LinearLayout.class);
    target.line15 = Utils.findRequiredView(source, R.id.line_1_5, "field 'line15'");
    target.ll16 = Utils.findRequiredViewAsType(source, R.id.ll_1_6, "field 'll16'", LinearLayout.class);
    target.line16 = Utils.findRequiredView(source, R.id.line_1_6, "field 'line16'");
    // The ll_company_web row is both stored as ll17 and made clickable; it is the only clickable
    // row among ll11 to ll17.
    view = Utils.findRequiredView(source, R.id.ll_company_web, "field 'll17' and method 'onClick'");
    target.ll17 = Utils.castView(view, R.id.ll_company_web, "field 'll17'", LinearLayout.class);
    llCompanyWebClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.company2Layout = Utils.findRequiredViewAsType(source, R.id.blayout, "field 'company2Layout'", LinearLayout.class);
    target.ll21 = Utils.findRequiredViewAsType(source, R.id.ll_2_1, "field 'll21'", LinearLayout.class);
    target.line21 = Utils.findRequiredView(source, R.id.line_2_1, "field 'line21'");
    target.ll22 = Utils.findRequiredViewAsType(source, R.id.ll_2_2, "field 'll22'", LinearLayout.class);
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.ll23 = Utils.findRequiredViewAsType(source, R.id.ll_2_3, "field 'll23'", LinearLayout.class);
    target.line23 = Utils.findRequiredView(source, R.id.line_2_3, "field 'line23'");
    target.ll24 = Utils.findRequiredViewAsType(source, R.id.ll_2_4, "field 'll24'", LinearLayout.class);
    target.line24 = Utils.findRequiredView(source, R.id.line_2_4, "field 'line24'");
    target.ll25 = Utils.findRequiredViewAsType(source, R.id.ll_2_5, "field 'll25'", LinearLayout.class);
    target.line25 = Utils.findRequiredView(source, R.id.line_2_5, "field 'line25'");
    target.ll26 = Utils.findRequiredViewAsType(source, R.id.ll_2_6, "field 'll26'", LinearLayout.class);
    target.line26 = Utils.findRequiredView(source, R.id.line_2_6, "field 'line26'");
    // rb_call_phone and rb_send_email are looked up only to attach a click listener; the fragment
    // gets no field for either.
    view = Utils.findRequiredView(source, R.id.rb_call_phone, "method 'onClick'");
    rbCallPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_send_email, "method 'onClick'");
    rbSendEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the fragment's view references so the fragment no longer holds the view tree once its
   * views are gone.
   */
  @Override
  public void unbind() {
    FragmentShopIntroduction target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binder drops its fragment reference and any later
    // call hits the check above.
    this.target = null;

    target.ivShopLogo = null;
    target.ivShopFollow = null;
    target.tvShopName = null;
    target.tvShopEmail = null;
    target.tvMainBusiness = null;
    target.tvMinimumOrderAmount = null;
    target.tvBusinessTime = null;
    target.tvShopSimpleIntroduction = null;
    target.tvCompanyName = null;
    target.tvCompanyLocation = null;
    target.tvCompanySuihao = null;
    target.tvCompanyZuoji = null;
    target.tvCompanyPhone = null;
    target.tvCompanyChuanzhen = null;
    target.tvCompanyWeb = null;
    target.tvCompanySheng = null;
    target.tvCompanyYouzheng = null;
    target.tvCompanyCity = null;
    target.tvCompanyStree = null;
    target.tvCompanyStreeNumber = null;
    target.tvCompanyMoreAddress = null;
    target.root = null;
    target.company1Layout = null;
    target.ll11 = null;
    target.line11 = null;
    target.ll12 = null;
    target.line12 = null;
    target.ll13 = null;
    target.line13 = null;
    target.ll14 = null;
    target.line14 = null;
    target.ll15 = null;
    target.line15 = null;
    target.ll16 = null;
    target.line16 = null;
    target.ll17 = null;
    target.company2Layout = null;
    target.ll21 = null;
    target.line21 = null;
    target.ll22 = null;
    target.line22 = null;
    target.ll23 = null;
    target.line23 = null;
    target.ll24 = null;
    target.line24 = null;
    target.ll25 = null;
    target.line25 = null;
    target.ll26 = null;
    target.line26 = null;

    // Listeners are removed through the saved views, because the fragment's own fields are already
    // null at this point; otherwise each anonymous listener would keep a reference to the
    // fragment.
    ivShopFollowClickView.setOnClickListener(null);
    ivShopFollowClickView = null;
    llCompanyWebClickView.setOnClickListener(null);
    llCompanyWebClickView = null;
    rbCallPhoneClickView.setOnClickListener(null);
    rbCallPhoneClickView = null;
    rbSendEmailClickView.setOnClickListener(null);
    rbSendEmailClickView = null;
  }
}
