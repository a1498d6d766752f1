/*
 * Shows a shop's introduction page: the shop header, a company-info section and a company-address
 * section, filled from one shop-detail request keyed by the shop id passed in the arguments. On
 * first becoming visible the fragment registers a load-state wrapper around the root view and
 * starts the request; that wrapper must exist before loading because every request callback
 * switches its state, and its reload button repeats the same request. A successful response is
 * kept in mItem, which the click handlers read later, so website, phone and email taps do nothing
 * until data has arrived. Following goes through a separate request whose reply sets the follow
 * icon and broadcasts the new state.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.FollowedBean;
import com.syrarex.app.pojo.ShopDetailBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.event.EventHelper;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.ViewUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 店铺详情-商铺介绍
 */
@ContentView(R.layout.fragment_shop_introduction)
public class FragmentShopIntroduction extends FragmentBind {

    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.iv_shop_follow)
    GeneralImageView ivShopFollow;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_email)
    TextView tvShopEmail;
    @BindView(R.id.tv_main_business)
    TextView tvMainBusiness;
    @BindView(R.id.tv_minimum_order_amount)
    TextView tvMinimumOrderAmount;
    @BindView(R.id.tv_business_time)
    TextView tvBusinessTime;
    @BindView(R.id.tv_shop_simple_introduction)
    TextView tvShopSimpleIntroduction;
    /**
     * Container of the company-info rows; hidden as a whole when company info is missing or all
     * seven of its fields are empty.
     */
    @BindView(R.id.alayout)
    LinearLayout company1Layout;
    /**
     * Container of the address rows, shown or hidden by the same rule applied to the six address
     * fields.
     */
    @BindView(R.id.blayout)
    LinearLayout company2Layout;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_location)
    TextView tvCompanyLocation;
    @BindView(R.id.tv_company_suihao)
    TextView tvCompanySuihao;
    @BindView(R.id.tv_company_zuoji)
    TextView tvCompanyZuoji;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.tv_company_chuanzhen)
    TextView tvCompanyChuanzhen;
    @BindView(R.id.tv_company_web)
    TextView tvCompanyWeb;
    @BindView(R.id.tv_company_sheng)
    TextView tvCompanySheng;
    @BindView(R.id.tv_company_youzheng)
    TextView tvCompanyYouzheng;
    @BindView(R.id.tv_company_city)
    TextView tvCompanyCity;
    @BindView(R.id.tv_company_stree)
    TextView tvCompanyStree;
    @BindView(R.id.tv_company_stree_number)
    TextView tvCompanyStreeNumber;
    @BindView(R.id.tv_company_more_address)
    TextView tvCompanyMoreAddress;
    /**
     * Dividers line_1_1 to line_1_6 sit under rows ll_1_1 to ll_1_6; the website row (ll17) is
     * last and has no divider, so null is passed for it.
     */
    @BindView(R.id.line_1_1)
    View line11;
    @BindView(R.id.line_1_2)
    View line12;
    @BindView(R.id.line_1_3)
    View line13;
    @BindView(R.id.line_1_4)
    View line14;
    @BindView(R.id.line_1_5)
    View line15;
    @BindView(R.id.line_1_6)
    View line16;
    @BindView(R.id.ll_1_1)
    LinearLayout ll11;
    @BindView(R.id.ll_1_2)
    LinearLayout ll12;
    @BindView(R.id.ll_1_3)
    LinearLayout ll13;
    @BindView(R.id.ll_1_4)
    LinearLayout ll14;
    @BindView(R.id.ll_1_5)
    LinearLayout ll15;
    @BindView(R.id.ll_1_6)
    LinearLayout ll16;
    @BindView(R.id.ll_company_web)
    LinearLayout ll17;
    /**
     * Dividers and rows of the address section, paired by the same numbering as the company-info
     * ones.
     */
    @BindView(R.id.line_2_1)
    View line21;
    @BindView(R.id.line_2_2)
    View line22;
    @BindView(R.id.line_2_3)
    View line23;
    @BindView(R.id.line_2_4)
    View line24;
    @BindView(R.id.line_2_5)
    View line25;
    @BindView(R.id.line_2_6)
    View line26;
    @BindView(R.id.ll_2_1)
    LinearLayout ll21;
    @BindView(R.id.ll_2_2)
    LinearLayout ll22;
    @BindView(R.id.ll_2_3)
    LinearLayout ll23;
    @BindView(R.id.ll_2_4)
    LinearLayout ll24;
    @BindView(R.id.ll_2_5)
    LinearLayout ll25;
    @BindView(R.id.ll_2_6)
    LinearLayout ll26;
    /**
     * Read from the "Id" argument; Bundle.getInt gives 0 when the key is absent, and that value is
     * then sent as the shop id.
     */
    private int shopId;
    /**
     * Created in onFirstUserVisible; the request callbacks use it, so loadData must not run before
     * it is set.
     */
    private LoadService mLoadService;
    /**
     * Last successful response, or null until one arrives; the click handlers check for null
     * before using it.
     */
    private ShopDetailBean mItem;

    /**
     * Runs before the fragment is first shown, so shopId is ready when onFirstUserVisible starts
     * the request.
     */
    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        shopId = arguments.getInt("Id");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The follow icon gets its two images before any data arrives, so that the selected state
        // set later picks the followed or not-followed picture.
        ivShopFollow.setDefaultImage(MultiLanguageConfig.getBigNotFollowed());
        ivShopFollow.setSelectedImage(MultiLanguageConfig.getBigFollowed());
        // Wraps root so its content can be swapped for loading, error or success states; the
        // reload listener simply repeats loadData.
        mLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Requests the shop detail for shopId and drives the load states: loading on start, the error
     * view with the server message on failure, the real content on success.
     */
    private void loadData() {
        Api.shopDetail(shopId, getHttpTaskKey(), new ResponseCallback<ShopDetailBean>() {
            @Override
            public void onStart() {
                mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                NetErrorCallback.showCallBack(mLoadService, errMsg);
            }

            @Override
            public void onSuccess(String msg, ShopDetailBean data) {
                // Stored before the views are filled so the click handlers can read the same data
                // the screen shows.
                mItem = data;
                loadSuccess(data);
                mLoadService.showSuccess();
            }
        });
    }

    /**
     * Fills the header from the shop's base info, which is read without a null check, and then
     * decides separately whether each company section is shown. The email is taken from company
     * info and is written only when that object exists.
     */
    private void loadSuccess(ShopDetailBean data) {
        ImageLoader2.displayImage(ivShopLogo, data.getShopBaseInfoBean().getAvatar());
        ivShopFollow.setSelected(data.getShopBaseInfoBean().isIsFollowed());
        ViewUtils.setText(tvShopName, data.getShopBaseInfoBean().getName());
        if (data.getCompanyInfo() != null) {
            ViewUtils.setText(tvShopEmail, data.getCompanyInfo().getEmail());
        }
        ViewUtils.setText(tvMainBusiness, data.getShopBaseInfoBean().getMainCategory());
        ViewUtils.setText(tvMinimumOrderAmount, data.getShopBaseInfoBean().getMinimalMoneyText());
        ViewUtils.setText(tvBusinessTime, data.getShopBaseInfoBean().getBusinessHours());
        ViewUtils.setText(tvShopSimpleIntroduction, data.getShopBaseInfoBean().getDescription());
        // The section appears if any of the seven fields has text; for example, company info with
        // only a fax number still shows the section with that single row.
        if (data.getCompanyInfo() != null && (
                !TextUtils.isEmpty(data.getCompanyInfo().getCompanyName()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getCountryName()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getEuDutyParagraph()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getCompanyTelephone()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getMobilePhone()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getCompanyFax()) ||
                        !TextUtils.isEmpty(data.getCompanyInfo().getCompanyWebsite())
        )) {
            ViewUtils.show(company1Layout);
            ViewUtils.setRow(ll11, tvCompanyName, data.getCompanyInfo().getCompanyName(), line11);
            ViewUtils.setRow(ll12, tvCompanyLocation, data.getCompanyInfo().getCountryName(), line12);
            ViewUtils.setRow(ll13, tvCompanySuihao, data.getCompanyInfo().getEuDutyParagraph(), line13);
            ViewUtils.setRow(ll14, tvCompanyZuoji, data.getCompanyInfo().getCompanyTelephone(), line14);
            ViewUtils.setRow(ll15, tvCompanyPhone, data.getCompanyInfo().getMobilePhone(), line15);
            ViewUtils.setRow(ll16, tvCompanyChuanzhen, data.getCompanyInfo().getCompanyFax(), line16);
            ViewUtils.setRow(ll17, tvCompanyWeb, data.getCompanyInfo().getCompanyWebsite(), null);

            // hide the divider under the last non-empty row
            if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getCompanyWebsite())) {
                if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getCompanyFax())) {
                    if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getMobilePhone())) {
                        if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getCompanyTelephone())) {
                            if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getEuDutyParagraph())) {
                                if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(data.getCompanyInfo().getCountryName())) {
                                    ViewUtils.hide(line11);
                                } else {
                                    ViewUtils.hide(line12);
                                }
                            } else {
                                ViewUtils.hide(line13);
                            }
                        } else {
                            ViewUtils.hide(line14);
                        }
                    } else {
                        ViewUtils.hide(line15);
                    }
                } else {
                    ViewUtils.hide(line16);
                }
            }
        } else {
            ViewUtils.hide(company1Layout);
        }
        if (data.getCompanyAddress() != null && (
                !TextUtils.isEmpty(data.getCompanyAddress().getLocationState()) ||
                        !TextUtils.isEmpty(data.getCompanyAddress().getLocationZipCode()) ||
                        !TextUtils.isEmpty(data.getCompanyAddress().getLocationCity()) ||
                        !TextUtils.isEmpty(data.getCompanyAddress().getLocationStreetName()) ||
                        !TextUtils.isEmpty(data.getCompanyAddress().getLocationStreetNumber()) ||
                        !TextUtils.isEmpty(data.getCompanyAddress().getLocationAdditionAddress())
        )) {
            // Unlike the company-info section, no divider is hidden here after the rows are set.
            ViewUtils.show(company2Layout);
            ViewUtils.setRow(ll21, tvCompanySheng, data.getCompanyAddress().getLocationState(), line21);
            ViewUtils.setRow(ll22, tvCompanyYouzheng, data.getCompanyAddress().getLocationZipCode(), line22);
            ViewUtils.setRow(ll23, tvCompanyCity, data.getCompanyAddress().getLocationCity(), line23);
            ViewUtils.setRow(ll24, tvCompanyStree, data.getCompanyAddress().getLocationStreetName(), line24);
            ViewUtils.setRow(ll25, tvCompanyStreeNumber, data.getCompanyAddress().getLocationStreetNumber(), line25);
            ViewUtils.setRow(ll26, tvCompanyMoreAddress, data.getCompanyAddress().getLocationAdditionAddress(), line26);
        } else {
            ViewUtils.hide(company2Layout);
        }
    }

    /**
     * One handler for the four tappable views; the website, phone and email cases depend on mItem
     * having been loaded.
     */
    @Override
    @OnClick({R.id.iv_shop_follow, R.id.ll_company_web, R.id.rb_send_email, R.id.rb_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_follow:
                // Following requires a session; without one the login screen opens, a toast
                // explains why, and no request is sent.
                if (!UserHelper.isLogin()) {
                    Router.startLogin(getActivity());
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }
                // The icon changes only when the server answers, using the follow state it returns
                // rather than toggling locally; only the success callback is overridden here.
                Api.shopFollow(shopId, getHttpTaskKey(), new ResponseCallback<FollowedBean>() {
                    @Override
                    public void onSuccess(String msg, FollowedBean data) {
                        shortToast(msg);
                        ivShopFollow.setSelected(data.isFollowed);
                        // Broadcasts the new follow state under "SHOP_FOLLOW" so other screens
                        // listening for that key can update.
                        EventHelper.postWithData("SHOP_FOLLOW", data.isFollowed);
                    }
                });
                break;
            case R.id.ll_company_web:
                // The confirmation dialog appears only when the stored website passes
                // StringUtils.isValidUrl; otherwise the tap does nothing.
                if (mItem != null && StringUtils.isValidUrl(mItem.getCompanyInfo().getCompanyWebsite())) {
                    DialogCenter.IosBuilder.create(getChildFragmentManager()).message(R.string.confirm_open_website)
                            .left(R.string.def_confirm_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int v) {
                                    dialog.dismiss();
                                }
                            })
                            .right(R.string.def_confirm_ok, new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int v) {
                                    dialog.dismiss();
                                    // The URL is read from mItem again at confirm time, so it is
                                    // the latest loaded value.
                                    IntentUtils.openUrl(activity(), mItem.getCompanyInfo().getCompanyWebsite());
                                }
                            })
                            .show();
                }
                break;
            case R.id.rb_call_phone:
                if (mItem != null) {
                    // Phone and email come from the contact info of the response, not from the
                    // company info shown in the sections above.
                    IntentUtils.dial(activity(), mItem.getContactInfo().getMobilePhone());
                }
                break;
            case R.id.rb_send_email:
                if (mItem != null) {
                    IntentUtils.sendEmail(activity(), mItem.getContactInfo().getEmail());
                }
                break;
        }
    }

    /**
     * Title bar settings for this screen: a fixed title string, with the bar and its back button
     * shown.
     */
    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_introduction;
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
