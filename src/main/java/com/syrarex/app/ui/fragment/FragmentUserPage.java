/*
 * Shows another user's profile page. It reads the user id from the fragment's arguments, requests
 * that user's details the first time the page becomes visible, and fills in the avatar, name,
 * email and a set of company and address rows from the response. Each detail row is a layout plus
 * a separator line, and both are hidden when the matching value is empty, so only filled-in
 * details appear. The loaded details are kept in a field that the call and email buttons read;
 * until a response arrives, taps on those buttons do nothing. FragmentUserPage_ViewBinding fills
 * the view fields from the fragment_user_page layout.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.pojo.UserDetailBean;
import com.syrarex.app.request.Api;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.IntentUtils;

import de.hdodenhof.circleimageview.CircleImageView;

@ContentView(R.layout.fragment_user_page)
public class FragmentUserPage extends FragmentBind {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.user_info)
    NestedScrollView userInfoView;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_location)
    TextView tvCompanyLocation;
    @BindView(R.id.tv_company_suihao)
    TextView tvCompanySuihao;
    /**
     * These EditText fields are used only for display; setUserCompanyInfo disables each one before
     * writing its value.
     */
    @BindView(R.id.et_company_zuoji)
    EditText etCompanyZuoji;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_chuanzhen)
    EditText etCompanyChuanzhen;
    @BindView(R.id.et_company_web)
    EditText etCompanyWeb;
    @BindView(R.id.et_company_sheng)
    EditText etCompanySheng;
    @BindView(R.id.et_company_youzheng)
    EditText etCompanyYouzheng;
    @BindView(R.id.et_company_city)
    EditText etCompanyCity;
    @BindView(R.id.et_company_stree)
    EditText etCompanyStree;
    @BindView(R.id.et_company_stree_number)
    EditText etCompanyStreeNumber;
    @BindView(R.id.et_company_more_address)
    EditText etCompanyMoreAddress;

    //name
    @BindView(R.id.line_company_name)
    View lineCompanyName;
    /**
     * Each detail row pairs a separator line with its layout, and setUserCompanyInfo shows or
     * hides the two together, so every row needs both views bound.
     */
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;

    //location
    @BindView(R.id.line_company_location)
    View lineCompanyLocation;
    @BindView(R.id.ll_company_location)
    LinearLayout llCompanyLocation;

    //suihao
    @BindView(R.id.line_company_suihao)
    View lineCompanySuihao;
    @BindView(R.id.ll_company_suihao)
    LinearLayout llCompanySuihao;

    //phone
    @BindView(R.id.line_company_phone)
    View lineCompanyPhone;
    @BindView(R.id.ll_company_phone)
    LinearLayout llCompanyPhone;


    //zuoji
    @BindView(R.id.line_company_zuoji)
    View lineCompanyZuoji;
    @BindView(R.id.ll_company_zuoji)
    LinearLayout llCompanyZuoji;

    //chuanzhen
    @BindView(R.id.line_company_chuanzhen)
    View lineCompanyChuanzhen;
    @BindView(R.id.ll_company_chuanzhen)
    LinearLayout llCompanyChuanzhen;

    //web
    @BindView(R.id.line_company_web)
    View lineCompanyWeb;
    @BindView(R.id.ll_company_web)
    LinearLayout llCompanyWeb;

    //sheng
    @BindView(R.id.line_company_sheng)
    View lineCompanySheng;
    @BindView(R.id.ll_company_sheng)
    LinearLayout llCompanySheng;

    //youzheng
    @BindView(R.id.line_company_youzheng)
    View lineCompanyYouzheng;
    @BindView(R.id.ll_company_youzheng)
    LinearLayout llCompanyYouzheng;

    //city
    @BindView(R.id.line_company_city)
    View lineCompanyCity;
    @BindView(R.id.ll_company_city)
    LinearLayout llCompanyCity;

    //stree
    @BindView(R.id.line_company_stree)
    View lineCompanyStree;
    @BindView(R.id.ll_company_stree)
    LinearLayout llCompanyStree;

    //stree number
    @BindView(R.id.line_company_stree_number)
    View lineCompanyStreeNumber;
    @BindView(R.id.ll_company_stree_number)
    LinearLayout llCompanyStreeNumber;

    //more address
    @BindView(R.id.line_company_more_address)
    View lineCompanyMoreAddress;
    @BindView(R.id.ll_company_more_address)
    LinearLayout llCompanyMoreAddress;

    /**
     * Id of the user whose page is shown; it comes from the argument bundle and is sent with the
     * detail request.
     */
    private int userId;

    /**
     * Null until the detail request succeeds; onClick checks it before dialling or sending email.
     */
    private UserDetailBean mUserDetailBean;

    @Override
    protected void getBundleData(Bundle data) {
        super.getBundleData(data);
        // Bundle.getInt returns 0 when the "Id" key is absent, so a caller that leaves out the
        // argument requests user 0.
        userId = data.getInt("Id");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Loading waits until the page is first shown to the user instead of starting when the
        // view is created.
        loadData();
    }

    private void loadData() {
        // The loading indicator is shown on start and dismissed on finish; only onSuccess touches
        // the profile views.
        Api.getUserDetail(getHttpTaskKey(), userId, new ResponseCallback<UserDetailBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String message, UserDetailBean response) {
                loadSuccess(response);

                // The profile panel is made visible only after every field has been filled, so a
                // request that never succeeds leaves the panel as the layout set it.
                ViewUtils.visible(userInfoView);
            }
        });
    }

    private void loadSuccess(UserDetailBean userDetailBean) {
        // Stored before the views are filled, so the call and email buttons work once the data has
        // arrived.
        mUserDetailBean = userDetailBean;

        // Company rows read from getCompanyInfo and address rows from getCompanyAddressBean; the
        // location row shows the country name.
        setUserCompanyInfo(lineCompanyName, llCompanyName, tvCompanyName, userDetailBean.getCompanyInfo().getCompanyName());

        setUserCompanyInfo(lineCompanyLocation, llCompanyLocation, tvCompanyLocation, userDetailBean.getCompanyInfo().getCountryName());

        setUserCompanyInfo(lineCompanySuihao, llCompanySuihao, tvCompanySuihao, userDetailBean.getCompanyInfo().getEuDutyParagraph());

        setUserCompanyInfo(lineCompanyZuoji, llCompanyZuoji, etCompanyZuoji, userDetailBean.getCompanyInfo().getCompanyTelephone());

        setUserCompanyInfo(lineCompanyPhone, llCompanyPhone, etCompanyPhone, userDetailBean.getCompanyInfo().getMobilePhone());

        setUserCompanyInfo(lineCompanyChuanzhen, llCompanyChuanzhen, etCompanyChuanzhen, userDetailBean.getCompanyInfo().getCompanyFax());

        setUserCompanyInfo(lineCompanyWeb, llCompanyWeb, etCompanyWeb, userDetailBean.getCompanyInfo().getCompanyWebsite());

        setUserCompanyInfo(lineCompanySheng, llCompanySheng, etCompanySheng, userDetailBean.getCompanyAddressBean().getLocationState());

        setUserCompanyInfo(lineCompanyYouzheng, llCompanyYouzheng, etCompanyYouzheng, userDetailBean.getCompanyAddressBean().getLocationZipCode());

        setUserCompanyInfo(lineCompanyCity, llCompanyCity, etCompanyCity, userDetailBean.getCompanyAddressBean().getLocationCity());

        setUserCompanyInfo(lineCompanyStree, llCompanyStree, etCompanyStree, userDetailBean.getCompanyAddressBean().getLocationStreetName());

        setUserCompanyInfo(lineCompanyStreeNumber, llCompanyStreeNumber, etCompanyStreeNumber, userDetailBean.getCompanyAddressBean().getLocationStreetNumber());

        setUserCompanyInfo(lineCompanyMoreAddress, llCompanyMoreAddress, etCompanyMoreAddress, userDetailBean.getCompanyAddressBean().getLocationAdditionAddress());

        // def_head_img is passed for both image arguments, so one default head image is used in
        // either case.
        ImageLoader2.displayImageWithPlaceholder(civHeader, userDetailBean.getBaseInfo().getAvatar(), R.drawable.def_head_img, R.drawable.def_head_img);
        ViewUtils.setText(tvName, userDetailBean.getBaseInfo().getNickName());
        ViewUtils.setText(tvEmail, userDetailBean.getBaseInfo().getEmail());
    }

    /**
     * Shows or hides one detail row. Example: the value "Berlin" makes the line and layout
     * visible, disables the text view and writes "Berlin"; an empty value hides both views and
     * leaves the old text in place.
     */
    private void setUserCompanyInfo(View line, LinearLayout linearLayout, TextView textView, String value) {
        if (StringUtils.isNotEmpty(value)) {
            ViewUtils.visible(line, linearLayout);

            // Disabling the view keeps the user from editing the EditText rows; plain TextView
            // rows are disabled the same way.
            textView.setEnabled(false);
            ViewUtils.setText(textView, value);
        } else {
            ViewUtils.gone(linearLayout, line);
        }
    }

    @Override
    public int bindTitleBarTextRes() {
        // Title text for the title bar, which isShowTitleBar turns on and isShowTitleBarBack gives
        // a back button.
        return R.string.str_user_page;
    }

    @Override
    @OnClick({R.id.rb_call_phone, R.id.rb_send_email})
    public void onClick(View v) {
        // FragmentUserPage_ViewBinding routes both buttons here; each case ignores the tap until
        // the details have loaded.
        switch (v.getId()) {
            case R.id.rb_call_phone: {
                if (null != mUserDetailBean) {
                    // Dials the mobile number from the contact info, not the company mobile number
                    // shown in the phone row.
                    IntentUtils.dial(activity(), mUserDetailBean.getContactInfo().getMobilePhone());
                }
            }
            break;
            case R.id.rb_send_email: {
                if (null != mUserDetailBean) {
                    // Uses the contact info email, which may differ from the base info email shown
                    // in tvEmail.
                    IntentUtils.sendEmail(activity(), mUserDetailBean.getContactInfo().getEmail());
                }
            }
            break;
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
