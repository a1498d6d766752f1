/*
 * Shows the user's receipt accounts as a list, followed by one button row for adding an account,
 * with a thin divider between rows. Data comes from two sources in turn: the cached UserAccount
 * read through BaseBean.get is rendered first, then Api.getUserAccount replaces it, saves it and
 * renders again. onResume calls onLoadData, so the list is rebuilt each time the screen returns to
 * the foreground, for example after the edit screen closes. The row provider's callback deletes an
 * account by sending its id to Api.delAccount and reloads the list on success.
 */
package com.syrarex.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.provider.AccountProvider;
import com.syrarex.app.ui.provider.BottomBtnProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.divider.ItemDivider;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentAccountMoneyManager extends FragmentBindList {

    /**
     * Latest account data, taken from the cache or the network; it is overwritten on each
     * onLoadData and on each successful fetch.
     */
    private UserAccountBean.UserAccount mUserAccount;


    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // The provider's callback acts as the delete action for a row's account. The list is
        // refreshed only after the server confirms, by calling onLoadData again.
        adapter.register(UserAccountBean.class, new AccountProvider(this, new ResponseCallback<UserAccountBean>() {
            @Override
            public void onSuccess(String msg, UserAccountBean bean) {
                Map<String, String> map = new HashMap<>();
                // Concatenating with an empty string turns the id into text for the form map.
                map.put("receiptaccount_id", bean.getReceiptaccountId() + "");
                Api.delAccount(getHttpTaskKey(), map, new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String data) {
                        onLoadData();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
            }
        }));
        adapter.register(DescItem.class, new BottomBtnProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the edit screen without an existing account, which matches
                // the create-account text on this button row.
                Router.startEditAccount(activity(), null);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with autoLoad returning false, loading is driven from here, which also picks up
        // changes made on the edit screen.
        onLoadData();
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_get_money_account_manager;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new ItemDivider.Builder(activity()).setColor(R.color.line).setSize(R.dimen.dp_0_1).build();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.view_account_money_manager;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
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
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    /**
     * 刷新数据
     */
    private void refreshData(ArrayList<UserAccountBean> data) {
        // The item list is rebuilt from scratch and handed to the adapter whole. With two accounts
        // it holds three entries, both accounts and then the button row; with null or empty data
        // it holds only the button row.
        ArrayList<Object> items = new ArrayList<>();

        if (data != null && !data.isEmpty()) {
            for (UserAccountBean b : data) {
                items.add(b);
            }
        }


        items.add(new DescItem(0).setText(R.string.str_create_get_money_account));


        getAdapter().setData(items);
    }

    @Override
    public void onLoadData() {


        // The cached copy is shown at once so the list is not blank while the request runs, which
        // means firstLoadSuccess can be called twice: here and again on network success.
        this.mUserAccount = BaseBean.get(UserAccountBean.UserAccount.class);

        if (mUserAccount != null) {
            refreshData(mUserAccount.getAccount());
            firstLoadSuccess();
        }


        Api.getUserAccount(getHttpTaskKey(), new ResponseCallback<UserAccountBean.UserAccount>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(String msg, UserAccountBean.UserAccount data) {
                // save overwrites the cache, so the next onLoadData starts from this result.
                mUserAccount = data;
                mUserAccount.save();
                refreshData(mUserAccount.getAccount());
                firstLoadSuccess();
            }
        });
    }

    @Override
    public void onLoadMoreData() {

    }
}
