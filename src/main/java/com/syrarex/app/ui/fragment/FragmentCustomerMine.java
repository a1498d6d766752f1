/*
 * Shows the buyer's account page as a fixed list of rows: title, user info, money, orders and four
 * action rows for invite, help, settings and logout. The list is rebuilt by getItems from the
 * cached buyer info whenever that info changes. onFirstUserVisible shows it once before any data
 * has arrived, and every onResume fetches fresh buyer info, saves it and rebuilds the rows. Taps
 * are sent by row id, so the ids given in getItems must match the cases in the click handler.
 */
package com.syrarex.app.ui.fragment;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.item.CustomUserItem;
import com.syrarex.app.ui.item.CustomUserMoneyItem;
import com.syrarex.app.ui.item.CustomUserOrderItem;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.HomeTitleItem;
import com.syrarex.app.ui.item.IDItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.CustomUserInfoProvider;
import com.syrarex.app.ui.provider.CustomUserMoneyProvider;
import com.syrarex.app.ui.provider.CustomUserOrderProvider;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.HomeTitleProvider;
import com.syrarex.app.view.ContactShopView;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.ArrayList;

public class FragmentCustomerMine extends FragmentBindList {
    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;

    private BuyerBaseInfo mBuyerInfo;

    /**
     * Automatic loading is off because onResume already calls onLoadData each time the page
     * returns to the foreground.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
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
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ImmersionBar.setTitleBar(activity(), bind(R.id.view_title));
        // The first list is built while mBuyerInfo may still be null, so the user, money and order
        // rows have to cope with missing data until onLoadData succeeds.
        getAdapter().setItems(getItems());
        firstLoadSuccess();
        // The click listener is set in code, and the contact request is labelled with this page's
        // title string.
        contactShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactShopView.contactCustomerServer(getString(R.string.title_custom_mine_center));
            }
        });
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 mAdapter) {
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Rows that aren't IDItem get no action, which keeps the cast below from failing.
                if(!(getAdapter().getItems().get(position) instanceof IDItem)) return;
                // Ids 5 to 8 are the ones getItems gives to the DescItem rows. The rows with ids 1
                // to 4 match no case, so tapping them does nothing here.
                switch (((IDItem) getAdapter().getItems().get(position)).id) {
                    case 5:
                        Router.startInvite(activity());
                        break;
                    case 6:
                        // The help link comes from a cached SystemConfigBean; if none has been
                        // loaded yet, the tap does nothing.
                        SystemConfigBean bean = BaseBean.get(SystemConfigBean.class);
                        if (bean != null)
                            CommonRouter.openWeb(activity(), bean.getWebPages().getHelp());
                        break;
                    case 7:
                        Router.startSetting(activity());
                        break;
                    case 8:
                        // Logout needs confirmation. Only the right button clears the user
                        // session, opens the login screen and finishes this screen; the left
                        // button just closes the dialog.
                        DialogCenter.IosBuilder.create(getChildFragmentManager())
                                .message(R.string.confirm_login_out_message)
                                .left(R.string.str_cancel)
                                .rightTextColor(Color.parseColor("#02bb00"))
                                .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                                    @Override
                                    public void onClick(BaseNiceDialog dialog, int which) {
                                        dialog.dismiss();
                                        UserHelper.loginOut();
                                        Router.startLogin(activity());
                                        finish();
                                    }
                                }).show();
                }
            }
        });

        // Each item class is linked to the provider that draws it. LineItem rows have no provider
        // in this method.
        mAdapter.register(HomeTitleItem.class, new HomeTitleProvider(activity(), R.string.title_custom_mine_center));
        mAdapter.register(CustomUserItem.class, new CustomUserInfoProvider(activity()));
        mAdapter.register(CustomUserMoneyItem.class, new CustomUserMoneyProvider(activity()));
        mAdapter.register(CustomUserOrderItem.class, new CustomUserOrderProvider(activity()));
        mAdapter.register(DescItem.class, new DescProvider());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the buyer info every time the fragment resumes, so balances and order counts
        // stay current after returning from other screens.
        onLoadData();
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * Builds a new list on each call from the current mBuyerInfo. Spacer LineItems sit between the
     * sections, and any id change here must also be made in the click switch.
     */
    private ArrayList<MultiItem> getItems() {
        ArrayList<MultiItem> items = new ArrayList<>();
        items.add(new HomeTitleItem(1));
        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new CustomUserItem(2, mBuyerInfo));
        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new CustomUserMoneyItem(3, mBuyerInfo));
        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new CustomUserOrderItem(4, mBuyerInfo));
        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new DescItem(5).setIcon(R.drawable.icon_mine_share).setText(R.string.str_invite_person));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(new DescItem(6).setIcon(R.drawable.icon_mine_help).setText(R.string.str_help_center));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(new DescItem(7).setIcon(R.drawable.icon_mine_setting).setText(R.string.str_system_setting));
        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new DescItem(8).setIcon(R.drawable.icon_mine_login_out).setText(R.string.str_login_out));
        return items;
    }

    @Override
    public void onLoadData() {
        Api.getBuyerInfo(getHttpTaskKey(), new ResponseCallback<BuyerBaseInfo>() {
            @Override
            public boolean showToastError() {
                // Error toasts appear only for a logged-in user, so a failed fetch after logout
                // shows no message.
                if (UserHelper.isLogin()) return true;
                return false;
            }

            @Override
            public void onSuccess(String tag, BuyerBaseInfo buyer) {
                // The new info is saved, then the whole list is rebuilt so every row is bound to
                // this buyer object.
                mBuyerInfo = buyer;
                mBuyerInfo.save();
                getAdapter().setItems(getItems());
            }
        });
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_customer_mine;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }
}
