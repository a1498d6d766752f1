/*
 * Shows the user's saved addresses followed by an "add address" button row. When the fragment was
 * opened with the "Select" key, tapping an address returns it to the caller. Otherwise tapping
 * opens the address editor. Loading runs on every onResume: the cached address list is shown at
 * once, then replaced by the server copy, which is saved back to the cache. Deleting an address
 * asks the server and then reloads the same way.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.provider.AddressProvider;
import com.syrarex.app.ui.provider.BottomBtnProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.divider.HorizontalDivider;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

import java.util.ArrayList;

public class FragmentAddressManager extends FragmentBindList {
    private UserAddressBean.UserAddress mUserAddress;
    private boolean isSelect=false;
    @Override
    protected void getBundleData(Bundle data) {
        super.getBundleData(data);
        // Only the key's presence matters; its value is never read.
        if (data.containsKey("Select")){
            isSelect=true;
        }
    }

    @Override
    public boolean autoLoad() {
        // Automatic loading is off because onResume already calls onLoadData each time the screen
        // returns, for example after the editor closes.
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.view_account_money_manager;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // The provider reports the address to delete through onSuccess. That triggers the server
        // delete, and a successful delete reloads the list.
        AddressProvider addressProvider = new AddressProvider(this, new ResponseCallback<UserAddressBean>() {
            @Override
            public void onSuccess(String msg, final UserAddressBean data) {
                Api.delUserAddress(getHttpTaskKey(), data.getAddressId(), new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String data) {
                        onLoadData();
                    }
                });
            }
        });
        if (isSelect){
            addressProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
                @Override
                public void onItemClick(int position, MultiItem multiItem) {
                    if (multiItem instanceof UserAddressBean){
                        UserAddressBean userAddressBean= (UserAddressBean) multiItem;
                        // Puts the chosen address in the result under "Select" and closes, handing
                        // it back to the screen that asked for a choice.
                        IntentBuilder.from(activity()).putExtra("Select",userAddressBean).finishSuccess();
                    }
                }
            });
        }else{
            addressProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
                @Override
                public void onItemClick(int position, MultiItem multiItem) {
                    if (multiItem instanceof UserAddressBean){
                        UserAddressBean userAddressBean= (UserAddressBean) multiItem;
                        Router.startEditAddress(activity(),userAddressBean);
                    }
                }
            });
        }
        adapter.register(UserAddressBean.class, addressProvider);
        adapter.register(DescItem.class, new BottomBtnProvider(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the editor with no address, which is the path for creating a
                // new one.
                Router.startEditAddress(activity(), null);
            }
        }));

    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadData();
    }

    private void refreshData(ArrayList<UserAddressBean> addressBeans){
        ArrayList items = new ArrayList();
        if (addressBeans!=null && !addressBeans.isEmpty()){
            for (UserAddressBean userAddressBean : addressBeans){
                items.add(userAddressBean);
            }
        }
        // The button row is appended in every case, so with no addresses at all the list still
        // holds this one item.
        items.add(new DescItem(0).setText(R.string.str_format_add_address));
        getAdapter().setItems(items);

    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new HorizontalDivider.Builder(activity())
                .colorResId(R.color.line)
                .sizeResId(R.dimen.dp_0_1)
                .build();
    }


    @Override
    public void onLoadData() {
        // The cached copy, if any, is shown before the request goes out, so the list appears
        // without waiting for the network. firstLoadSuccess is called on both paths.
        mUserAddress=BaseBean.get(UserAddressBean.UserAddress.class);
        if (mUserAddress!=null) {
            refreshData(mUserAddress.getAddress());
            firstLoadSuccess();
        }
        Api.getUserAddress(getHttpTaskKey(), new ResponseCallback<UserAddressBean.UserAddress>() {
            @Override
            public void onStart() {
                loading();
            }


            @Override
            public void onSuccess(String msg, UserAddressBean.UserAddress data) {
                mUserAddress=data;
                // Saving the server result makes it the cached copy that the next load shows
                // first.
                mUserAddress.save();
                refreshData(mUserAddress.getAddress());
                firstLoadSuccess();
            }

        });
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_address_manager;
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
}
