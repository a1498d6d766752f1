/*
 * Binds the views of FragmentUserPage's layout to the fragment's fields and connects the call and
 * email buttons to its onClick. The constructor fills every field with a required lookup, so
 * binding fails at once if the layout lacks one of these ids or a view has another type. unbind
 * nulls the same fields and removes both click listeners. This binding implements Unbinder
 * directly and has no parent binding, so it must tear down everything it sets up.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentUserPage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeat call.
   */
  private FragmentUserPage target;

  /**
   * The two button views are held only so unbind can clear their listeners; the fragment has no
   * fields for them.
   */
  private View viewCallPhone;

  private View viewSendEmail;

  /**
   * source is the root of the inflated layout, and every lookup below searches inside it.
   */
  public FragmentUserPage_ViewBinding(final FragmentUserPage target, View source) {
    this.target = target;

    View view;
    // Typed lookups check the view's class as well as its presence; for example, changing
    // et_company_phone to a plain TextView in the layout would make binding fail, because the
    // field is an EditText.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoView'", NestedScrollView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
    target.tvCompanySuihao = Utils.findRequiredViewAsType(source, R.id.tv_company_suihao, "field 'tvCompanySuihao'", TextView.class);
    target.etCompanyZuoji = Utils.findRequiredViewAsType(source, R.id.et_company_zuoji, "field 'etCompanyZuoji'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyChuanzhen = Utils.findRequiredViewAsType(source, R.id.et_company_chuanzhen, "field 'etCompanyChuanzhen'", EditText.class);
    target.etCompanyWeb = Utils.findRequiredViewAsType(source, R.id.et_company_web, "field 'etCompanyWeb'", EditText.class);
    target.etCompanySheng = Utils.findRequiredViewAsType(source, R.id.et_company_sheng, "field 'etCompanySheng'", EditText.class);
    target.etCompanyYouzheng = Utils.findRequiredViewAsType(source, R.id.et_company_youzheng, "field 'etCompanyYouzheng'", EditText.class);
    target.etCompanyCity = Utils.findRequiredViewAsType(source, R.id.et_company_city, "field 'etCompanyCity'", EditText.class);
    target.etCompanyStree = Utils.findRequiredViewAsType(source, R.id.et_company_stree, "field 'etCompanyStree'", EditText.class);
    target.etCompanyStreeNumber = Utils.findRequiredViewAsType(source, R.id.et_company_stree_number, "field 'etCompanyStreeNumber'", EditText.class);
    target.etCompanyMoreAddress = Utils.findRequiredViewAsType(source, R.id.et_company_more_address, "field 'etCompanyMoreAddress'", EditText.class);
    // Separator lines are bound as plain View without a type check, so any view type works there;
    // the fragment only changes their visibility.
    target.lineCompanyName = Utils.findRequiredView(source, R.id.line_company_name, "field 'lineCompanyName'");
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.lineCompanyLocation = Utils.findRequiredView(source, R.id.line_company_location, "field 'lineCompanyLocation'");
    target.llCompanyLocation = Utils.findRequiredViewAsType(source, R.id.ll_company_location, "field 'llCompanyLocation'", LinearLayout.class);
    target.lineCompanySuihao = Utils.findRequiredView(source, R.id.line_company_suihao, "field 'lineCompanySuihao'");
    target.llCompanySuihao = Utils.findRequiredViewAsType(source, R.id.ll_company_suihao, "field 'llCompanySuihao'", LinearLayout.class);
    target.lineCompanyPhone = Utils.findRequiredView(source, R.id.line_company_phone, "field 'lineCompanyPhone'");
    target.llCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ll_company_phone, "field 'llCompanyPhone'", LinearLayout.class);
    target.lineCompanyZuoji = Utils.findRequiredView(source, R.id.line_company_zuoji, "field 'lineCompanyZuoji'");
    target.llCompanyZuoji = Utils.findRequiredViewAsType(source, R.id.ll_company_zuoji, "field 'llCompanyZuoji'", LinearLayout.class);
    target.lineCompanyChuanzhen = Utils.findRequiredView(source, R.id.line_company_chuanzhen, "field 'lineCompanyChuanzhen'");
    target.llCompanyChuanzhen = Utils.findRequiredViewAsType(source, R.id.ll_company_chuanzhen, "field 'llCompanyChuanzhen'", LinearLayout.class);
    target.lineCompanyWeb = Utils.findRequiredView(source, R.id.line_company_web, "field 'lineCompanyWeb'");
    target.llCompanyWeb = Utils.findRequiredViewAsType(source, R.id.ll_company_web, "field 'llCompanyWeb'", LinearLayout.class);
    target.lineCompanySheng = Utils.findRequiredView(source, R.id.line_company_sheng, "field 'lineCompanySheng'");
    target.llCompanySheng = Utils.findRequiredViewAsType(source, R.id.ll_company_sheng, "field 'llCompanySheng'", LinearLayout.class);
    target.lineCompanyYouzheng = Utils.findRequiredView(source, R.id.line_company_youzheng, "field 'lineCompanyYouzheng'");
    target.llCompanyYouzheng = Utils.findRequiredViewAsType(source, R.id.ll_company_youzheng, "field 'llCompanyYouzheng'", LinearLayout.class);
    target.lineCompanyCity = Utils.findRequiredView(source, R.id.line_company_city, "field 'lineCompanyCity'");
    target.llCompanyCity = Utils.findRequiredViewAsType(source, R.id.ll_company_city, "field 'llCompanyCity'", LinearLayout.class);
    target.lineCompanyStree = Utils.findRequiredView(source, R.id.line_company_stree, "field 'lineCompanyStree'");
    target.llCompanyStree = Utils.findRequiredViewAsType(source, R.id.ll_company_stree, "field 'llCompanyStree'", LinearLayout.class);
    target.lineCompanyStreeNumber = Utils.findRequiredView(source, R.id.line_company_stree_number, "field 'lineCompanyStreeNumber'");
    target.llCompanyStreeNumber = Utils.findRequiredViewAsType(source, R.id.ll_company_stree_number, "field 'llCompanyStreeNumber'", LinearLayout.class);
    target.lineCompanyMoreAddress = Utils.findRequiredView(source, R.id.line_company_more_address, "field 'lineCompanyMoreAddress'");
    target.llCompanyMoreAddress = Utils.findRequiredViewAsType(source, R.id.ll_company_more_address, "field 'llCompanyMoreAddress'", LinearLayout.class);
    // Both buttons call the same onClick, which checks the view id to choose between dialling and
    // sending email.
    view = Utils.findRequiredView(source, R.id.rb_call_phone, "method 'onClick'");
    viewCallPhone = view;
    // The debouncing listener drops a tap that arrives while a previous tap is still being
    // handled, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_send_email, "method 'onClick'");
    viewSendEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUserPage target = this.target;
    // A second unbind throws here, because the first call cleared target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields stay null until a new binding is created.
    target.userInfoView = null;
    target.civHeader = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvCompanyName = null;
    target.tvCompanyLocation = null;
    target.tvCompanySuihao = null;
    target.etCompanyZuoji = null;
    target.etCompanyPhone = null;
    target.etCompanyChuanzhen = null;
    target.etCompanyWeb = null;
    target.etCompanySheng = null;
    target.etCompanyYouzheng = null;
    target.etCompanyCity = null;
    target.etCompanyStree = null;
    target.etCompanyStreeNumber = null;
    target.etCompanyMoreAddress = null;
    target.lineCompanyName = null;
    target.llCompanyName = null;
    target.lineCompanyLocation = null;
    target.llCompanyLocation = null;
    target.lineCompanySuihao = null;
    target.llCompanySuihao = null;
    target.lineCompanyPhone = null;
    target.llCompanyPhone = null;
    target.lineCompanyZuoji = null;
    target.llCompanyZuoji = null;
    target.lineCompanyChuanzhen = null;
    target.llCompanyChuanzhen = null;
    target.lineCompanyWeb = null;
    target.llCompanyWeb = null;
    target.lineCompanySheng = null;
    target.llCompanySheng = null;
    target.lineCompanyYouzheng = null;
    target.llCompanyYouzheng = null;
    target.lineCompanyCity = null;
    target.llCompanyCity = null;
    target.lineCompanyStree = null;
    target.llCompanyStree = null;
    target.lineCompanyStreeNumber = null;
    target.llCompanyStreeNumber = null;
    target.lineCompanyMoreAddress = null;
    target.llCompanyMoreAddress = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the button
    // views from holding and calling into the fragment after unbind.
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewSendEmail.setOnClickListener(null);
    viewSendEmail = null;
  }
}
