/*
 * Account page of the shop side, shown as a single list. getItems builds a fixed sequence of rows
 * from the cached seller info, and onLoadData replaces that info from Api.getSalerInfo and
 * rebuilds the whole list. The list first appears in onFirstUserVisible before any seller info
 * exists, and then every onResume reloads it. autoLoad, pull refresh and load more are all turned
 * off, so onResume is the only trigger for a reload. Taps on rows are dispatched by the numeric id
 * each row was created with.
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
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.HomeTitleItem;
import com.syrarex.app.ui.item.IDItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.ShopUserItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.HomeTitleProvider;
import com.syrarex.app.ui.provider.ShopInfoProvider;
import com.syrarex.app.view.ContactShopView;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.ArrayList;

/**
 * Builds on FragmentBindList, which supplies mRecyclerView, getAdapter and the load hooks
 * overridden below.
 */
public class FragmentShopMine extends FragmentBindList {

    /**
     * Stays null until the first successful getSalerInfo response; both getItems and the click
     * handler check it before use.
     */
    private SalerBaseInfo mSalerBaseInfo;

    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ImmersionBar.setTitleBar(activity(), bind(R.id.view_title));

        // mSalerBaseInfo may still be null here, so the user card gets null and rows 26 to 28 show
        // no description until onLoadData succeeds.
        getAdapter().setData(getItems());
        firstLoadSuccess();
        // The contact button passes the mine-center title string to contactCustomerServer.
        contactShopView.setOnClickListener(v -> contactShopView.contactCustomerServer(getString(R.string.title_custom_mine_center)));
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Set on mRecyclerView rather than on the adapter, so each tapped position is looked up in
        // whatever data the adapter holds at that moment, including after each setData rebuild.
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Rows that are not IDItem instances ignore taps.
                if (!(getAdapter().getData().get(position) instanceof IDItem)) {
                    return;
                }

                // These ids are the ones passed to the DescItem constructors in getItems, so
                // changing an id there means changing its case here; an id with no case, such as
                // 23 or 24, does nothing.
                switch (((IDItem) getAdapter().getData().get(position)).id) {
                    case 25://账号设置
                        Router.startAccountSetting(activity());
                        break;
                    case 26://我的资金
                        Router.userMoney(activity());
                        break;
                    case 27://商品分组
                        // The grouping and template pages open only after seller info has loaded;
                        // before that, a tap is ignored.
                        if (mSalerBaseInfo != null) {
                            Router.shopClassifyManager(activity());
                        }
                        break;
                    case 28://商品模版
                        if (mSalerBaseInfo != null) {
                            Router.shopTemplate(activity());
                        }
                        break;
                    case 29://邀请朋友
                        Router.startInvite(activity());
                        break;
                    case 30://帮助中心
                        // The help page URL comes from the stored SystemConfigBean; if none is
                        // stored, the tap does nothing.
                        SystemConfigBean bean = BaseBean.get(SystemConfigBean.class);
                        if (bean != null) {
                            CommonRouter.openWeb(activity(), bean.getWebPages().getHelp());
                        }
                        break;
                    case 31://系统设置
                        Router.startSetting(activity());
                        break;
                    case 32://退出登录
                        // Logout happens only from this dialog's confirm button, which clears the
                        // session through UserHelper.loginOut before starting the login screen and
                        // calling finish().
                        DialogCenter.IosBuilder.create(getChildFragmentManager())
                                .message(R.string.confirm_login_out_message)
                                .left(R.string.str_cancel)
                                .rightTextColor(Color.parseColor("#02bb00"))
                                .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                                    @Override
                                    public void onClick(BaseNiceDialog dialog, int position) {
                                        dialog.dismiss();
                                        UserHelper.loginOut();
                                        Router.startLogin(activity());
                                        finish();
                                    }
                                }).show();
                        break;
                }
            }
        });

        // Registers providers for the title, user card and description item types used in
        // getItems.
        adapter.register(HomeTitleItem.class, new HomeTitleProvider(activity(), R.string.title_custom_mine_center));
        adapter.register(ShopUserItem.class, new ShopInfoProvider(activity()));
        adapter.register(DescItem.class, new DescProvider());
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_customer_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads seller info on every resume, so the balance and the grouping and template values
        // refresh when the user returns from pages opened by these rows.
        onLoadData();
    }

    /**
     * Rebuilt from scratch on each call, reading mSalerBaseInfo as it is at that moment. Ids run
     * from 23 to 32 in list order. LineItem entries colored c_f9f9f9 split the rows into groups,
     * and entries colored line separate rows within a group.
     */
    private ArrayList<MultiItem> getItems() {
        ArrayList<MultiItem> list = new ArrayList<>();
        list.add(new HomeTitleItem(23));
        list.add(LineItem.create(10, R.color.c_f9f9f9));
        list.add(new ShopUserItem(24, mSalerBaseInfo));
        list.add(LineItem.create(10, R.color.c_f9f9f9));
        list.add(new DescItem(25).setIcon(R.drawable.mine_normal).showArrow(true).setText(R.string.title_account_setting));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));

        //我的资金
        list.add(new DescItem(26).
                setIcon(R.drawable.icon_mine_money).
                setDescTextColor(R.color.app).
                showArrow(true).
                setText(R.string.str_mine_money).
                setDesc(mSalerBaseInfo != null ? mSalerBaseInfo.getAccountBalanceText() : null));

        list.add(LineItem.create(10, R.color.c_f9f9f9));

        // Descriptions for rows 26 to 28 come from seller info: the balance text and two values
        // from getCountInfo(). When seller info is missing, they are null.
        list.add(new DescItem(27).
                setIcon(R.drawable.icon_grouping). //商品分组
                showArrow(true).
                setText(R.string.str_shop_grouping).
                setDesc(mSalerBaseInfo != null ? mSalerBaseInfo.getCountInfo().getProductCategory() : null));

        list.add(LineItem.create(0.1, R.color.line, 10, 0));

        list.add(new DescItem(28).
                setIcon(R.drawable.icon_order_send). //商品模版
                showArrow(true).
                setText(R.string.str_shop_template).
                setDesc(mSalerBaseInfo != null ? mSalerBaseInfo.getCountInfo().getFreightTemplate() : null));

        list.add(LineItem.create(10, R.color.c_f9f9f9));
        list.add(new DescItem(29).setIcon(R.drawable.icon_mine_share).setText(R.string.str_invite_person));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(new DescItem(30).setIcon(R.drawable.icon_mine_help).setText(R.string.str_help_center));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(new DescItem(31).setIcon(R.drawable.icon_mine_setting).setText(R.string.str_system_setting));
        list.add(LineItem.create(10, R.color.c_f9f9f9));
        list.add(new DescItem(32).setIcon(R.drawable.icon_mine_login_out).setText(R.string.str_login_out));
        return list;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public void onLoadData() {
        Api.getSalerInfo(getHttpTaskKey(), new ResponseCallback<SalerBaseInfo>() {
            @Override
            public void onSuccess(String msg, SalerBaseInfo response) {
                mSalerBaseInfo = response;
                // Assigned before the rebuild, because getItems reads this field rather than the
                // response.
                mSalerBaseInfo.save();
                getAdapter().setData(getItems());
            }
        });
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    /**
     * Load more is turned off by enableLoadMore, so there is no paging to do here.
     */
    @Override
    public void onLoadMoreData() {

    }
}
