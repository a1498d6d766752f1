/*
 * Builds the account settings list: head picture, business licence, login email, company info,
 * receipt account count, address count, change password and an email-notification switch,
 * separated by spacer lines. Four fields (user, buyer info, accounts, addresses) feed getItems,
 * which rebuilds the whole list whenever any of them changes. onLoadData runs from onResume. It
 * first renders cached values, then starts two request paths, accounts followed by addresses and
 * buyer info alone, and each saves its result and re-renders on success. Row clicks are routed by
 * the numeric id carried by IDItem rows.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;

import ch.ielse.view.SwitchView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.BuyerAccountEditRequest;
import com.syrarex.app.ui.fragment.uploadpic.SelectLicenseUploadPic;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.HeadItem;
import com.syrarex.app.ui.item.IDItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.PushItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.HeadProvider;
import com.syrarex.app.ui.provider.PushProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.ArrayList;

/**
 * 账户管理
 */
public class FragmentAccountSetting extends FragmentBindList {

    /**
     * Buyer profile whose setting info supplies the licence image and status, and whose status
     * decides what a licence row click does.
     */
    private BuyerBaseInfo mBuyerInfo;
    private UserAccountBean.UserAccount mUserAccount;
    private UserAddressBean.UserAddress mUserAddress;
    private UserBean mUserBean;
    /**
     * Created on the first licence click that needs it and reused after that.
     */
    private SelectLicenseUploadPic selectLicenseUploadPic;

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {


        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Rows that are not IDItem instances are ignored.
                if (!(getAdapter().getData().get(position) instanceof IDItem)) {
                    return;
                }
                // Ids match those given to rows in getItems. Ids 17 (login account) and 22 (email
                // switch) have no case, so a click on them does nothing here.
                switch (((IDItem) getAdapter().getData().get(position)).id) {

                    case 15:
                        // Head picture settings open only once the user has been loaded.
                        if (mUserBean != null)
                            Router.jumpHeadPicSetting(activity());
                        break;
                    case 16:
                        if (mBuyerInfo != null && mBuyerInfo.getSettingInfo() != null) {
                            // Licence status picks the action: 0 or 2 opens the picture picker to
                            // upload a licence, 1 opens the shop application screen and 3 opens
                            // the licence update screen. Any other status, or missing buyer or
                            // setting info, does nothing.
                            if (mBuyerInfo.getSettingInfo().getLicenceStatus() == 0 || mBuyerInfo.getSettingInfo().getLicenceStatus() == 2) {
                                if (selectLicenseUploadPic == null) {
                                    selectLicenseUploadPic = new SelectLicenseUploadPic();
                                }
                                selectLicenseUploadPic.showDiloag(activity(), new ResponseCallback<UploadPicBean>() {
                                    @Override
                                    public void onStart() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onFinish() {
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(String msg, UploadPicBean data) {
                                        // The uploaded picture's origin value is handed to the
                                        // licence edit screen.
                                        Router.editBusinessLicense(activity(), data.origin);
                                    }

                                    @Override
                                    public boolean showToastError() {
                                        return true;
                                    }
                                });
                            } else if (mBuyerInfo.getSettingInfo().getLicenceStatus() == 1) {
                                Router.startApplyOpenShop(activity());
                            } else if (mBuyerInfo.getSettingInfo().getLicenceStatus() == 3) {
                                Router.updateBusinessLicense(activity());
                            }
                        }
                        break;
                    case 18:
                        Router.startUserCompanyInfo(activity());
                        break;
                    case 19:
                        Router.startAccountManager(activity());
                        break;
                    case 20:
                        Router.startAddressManager(activity());
                        break;
                    case 21:
                        Router.updatePassword(activity(), UserHelper.getUser().getEmail());
                        break;
                }
            }
        });

        adapter.register(HeadItem.class, new HeadProvider());
        adapter.register(DescItem.class, new DescProvider());
        adapter.register(PushItem.class, new PushProvider(new PushProvider.OnSwitchStateChangedListener() {
            @Override
            public void switchState(int id, SwitchView view, final boolean isOpen) {
                // The switch is not flipped locally. It is set to the requested state only after
                // the server accepts the change, and the shared PushItem flag is updated at the
                // same time so getItems renders the same state next time.
                Api.buyerAccountEdit(BuyerAccountEditRequest.receiveEmail(isOpen), UserBean.class, new ResponseCallback<UserBean>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String msg, UserBean data) {
                        view.setOpened(isOpen);
                        PushItem.setAcceptPushEmail(isOpen);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadData();
    }

    /**
     * 获取所有用户账户信息
     */
    private void getAllUserAccount() {
        // Accounts are fetched before addresses, because the address request starts only from this
        // success callback. A failed account fetch therefore also skips the address refresh.
        Api.getUserAccount(getHttpTaskKey(), new ResponseCallback<UserAccountBean.UserAccount>() {
            @Override
            public void onSuccess(String msg, UserAccountBean.UserAccount data) {
                mUserAccount = data;
                mUserAccount.save();
                // The list is rebuilt in full from all four fields, so rows not tied to this
                // response keep their current values.
                getAdapter().setData(getItems());
                getAllUserAddress();
            }
        });
    }

    /**
     * 获取所有用户地址
     */
    private void getAllUserAddress() {
        Api.getUserAddress(getHttpTaskKey(), new ResponseCallback<UserAddressBean.UserAddress>() {
            @Override
            public void onSuccess(String msg, UserAddressBean.UserAddress data) {
                mUserAddress = data;
                mUserAddress.save();
                getAdapter().setData(getItems());
            }
        });
    }

    private ArrayList<MultiItem> getItems() {
        ArrayList<MultiItem> items = new ArrayList<>();

        // Spacer lines of height 5 separate groups. Height-1 lines, given the extra arguments 10
        // and 10, separate rows inside a group.
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        HeadItem mHeadPicImg = new HeadItem(15);
        mHeadPicImg.setText(R.string.str_head_img);

        if (mUserBean != null) {
            mHeadPicImg.setImg(mUserBean.getAvatar());
        }

        items.add(mHeadPicImg);
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        HeadItem items1 = new HeadItem(16);
        items1.setText(R.string.str_ying_ye_zhi_zhao);

        // The licence image falls back to an empty string when setting info is missing. Without
        // buyer info the row shows only its label.
        if (mBuyerInfo != null)
            items1.setImg(mBuyerInfo.getSettingInfo() != null ? mBuyerInfo.getSettingInfo().getLicenceImageUrl() : "").setDesc(mBuyerInfo.getLicenceStatusDesc());

        items.add(items1);
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        items.add(new DescItem(17).showArrow(false).setText(R.string.str_login_account).setDesc(mUserBean != null ? mUserBean.getEmail() : ""));
        items.add(LineItem.create(1, R.color.c_f1f1f1, 10, 10));
        items.add(new DescItem(18).setText(R.string.str_company_info).setDesc(mUserBean != null ? mUserBean.getCompanyName() : ""));
        items.add(LineItem.create(1, R.color.c_f1f1f1, 10, 10));
        // Counts default to 0 until account or address data arrives, so the row text is always
        // formatted, for example as a count of 0 on a first launch with no cache.
        items.add(new DescItem(19).setText(R.string.str_get_money_account).setDesc(ViewUtils.getString(R.string.str_format_account_count, mUserAccount != null ? mUserAccount.total : 0)));
        items.add(LineItem.create(1, R.color.c_f1f1f1, 10, 10));
        items.add(new DescItem(20).setText(R.string.str_address_manager).setDesc(ViewUtils.getString(R.string.str_format_address_count, mUserAddress != null ? mUserAddress.total : 0)));
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        items.add(new DescItem(21).setText(R.string.str_change_pwd));
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        // The switch state comes from the shared PushItem flag, not from any field loaded here.
        items.add(new PushItem(22, PushItem.isAcceptPushEmail()).setText(R.string.str_accept_email_msg));


        return items;
    }

    @Override
    public void onLoadData() {
        // Cached copies are read first and rendered at once, so the screen shows stored values
        // before any request finishes.
        this.mUserAccount = BaseBean.get(UserAccountBean.UserAccount.class);
        this.mUserAddress = BaseBean.get(UserAddressBean.UserAddress.class);
        this.mUserBean = UserHelper.getUser();
        this.mBuyerInfo = BaseBean.get(BuyerBaseInfo.class);

        getAdapter().setData(getItems());
        firstLoadSuccess();

        getAllUserAccount();


        // Buyer info is fetched alongside the account and address chain. Unlike those two
        // callbacks, this one checks that the activity is still alive before touching the adapter.
        Api.getBuyerInfo(getHttpTaskKey(), new ResponseCallback<BuyerBaseInfo>() {
            @Override
            public void onSuccess(String msg, BuyerBaseInfo data) {
                if (!IntentUtils.isActivityAlive(activity())) return;
                mBuyerInfo = data;
                mBuyerInfo.save();
                getAdapter().setData(getItems());
            }

            @Override
            public boolean showToastError() {
                // Request errors are shown only to a logged-in user.
                if (UserHelper.isLogin()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_account_setting;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
