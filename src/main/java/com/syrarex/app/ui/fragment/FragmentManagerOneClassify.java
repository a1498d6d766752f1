/*
 * Lists a shop's top-level product categories and lets the seller add, rename and delete them. The
 * category tree arrives in the arguments, and onLoadData turns it into rows. Every change goes to
 * the server; on success, refreshCategory fetches the tree again and rebuilds the rows. Loading is
 * not automatic: onResume rebuilds from whatever tree is held, so returning to the screen redraws
 * it without a network call.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.pojo.SalerCategoryBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ShopCategoryRequest;
import com.syrarex.app.ui.item.AddShopClassifyItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.ShopClassifyEditItem;
import com.syrarex.app.ui.provider.AddShopClassifyProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.ui.provider.ShopClassifyEditProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class FragmentManagerOneClassify extends FragmentBindList{

    /**
     * Cached seller info; refreshCategory reads the shop id from it.
     */
    private SalerBaseInfo mSalerBaseInfo;
    /**
     * The category tree shown on screen; it is replaced each time refreshCategory succeeds.
     */
    private ShopCategoryBean mShopCategoryBean;

    @Override
    protected void getBundleData(Bundle arg) {
        super.getBundleData(arg);
        // The starting tree is passed as a parcel under "Item"; if it is missing, onLoadData adds
        // no rows.
        mShopCategoryBean = arg.getParcelable("Item");
        mSalerBaseInfo = BaseBean.get(SalerBaseInfo.class);
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_one_classify_manager;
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

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {

        adapter.register(LineItem.class,new LineProvider());

        AddShopClassifyProvider  addShopClassifyProvider = new AddShopClassifyProvider();
        addShopClassifyProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // Opens the name entry screen with no preset name; a category is created only if a
                // non-empty name comes back.
                Router.startSettingClassifyName(activity(), null, new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if(item instanceof AddShopClassifyItem){

                            String name = FragmentSettingClassifyName.getName(resultCode, data);

                            if(StringUtils.isNotEmpty(name)){
                                ShopCategoryRequest request = new ShopCategoryRequest();
                                request.setName(name);
                                // Adding shows a loading dialog while the request runs and reloads
                                // the tree only on success; on error, the list stays as it was.
                                Api.addSalerCategory(getHttpTaskKey(), request, new ResponseCallback<SalerCategoryBean>() {
                                    @Override
                                    public void onStart() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(String msg, SalerCategoryBean bean) {
                                        dismissLoading();
                                        refreshCategory();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

        adapter.register(AddShopClassifyItem.class,addShopClassifyProvider);


        adapter.register(ShopClassifyEditItem.class, new ShopClassifyEditProvider(this, new ShopClassifyEditProvider.EditListener() {
            @Override
            public void onDelClassify(ShopClassifyEditItem item) {

                // Deleting shows no loading dialog and ignores errors; only a successful delete
                // reloads the tree.
                Api.deleteSalerCategory(getHttpTaskKey(), item.getCategoryId(), new ResponseCallback<SalerCategoryBean>() {
                    @Override
                    public void onSuccess(String msg, SalerCategoryBean bean) {
                        refreshCategory();
                    }
                });
            }

            @Override
            public void onEditClassify(ShopClassifyEditItem item,String name) {

                ShopCategoryRequest request = new ShopCategoryRequest();
                // Renaming resends the category's id and parent id along with the new name.
                request.setName(name).setCategoryId(item.getCategoryId()).setParentId(item.getParentId());
                Api.editSalerCategory(getHttpTaskKey(), request, new ResponseCallback<SalerCategoryBean>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String msg, SalerCategoryBean bean) {
                        dismissLoading();
                        refreshCategory();
                    }
                });

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows from the held tree each time the page resumes, so the list is drawn on
        // first show and again on every return to this screen.
        onLoadData();
    }

    public void refreshCategory(){
        // Fetches the shop's current tree by shop id. The loading dialog lasts from start to
        // finish whatever the outcome, and only success replaces mShopCategoryBean and rebuilds
        // the rows.
        Api.getShopCategory(mSalerBaseInfo.getShopBaseInfoBean().getShopId(), getHttpTaskKey(), new ResponseCallback<ShopCategoryBean>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg, ShopCategoryBean bean) {
                mShopCategoryBean = bean;
                onLoadData();
            }
        });
    }

    @Override
    public void onLoadData() {
        // With no tree held, nothing is built and firstLoadSuccess is not called.
        if(mShopCategoryBean != null){
            ArrayList<MultiItem> mItems = new ArrayList<>();

            mItems.add(LineItem.create(5,R.color.c_f9f9f9));
            for(ShopCategoryBean.Rows oneRows : mShopCategoryBean.getRows()){
                // Each top-level row shows its name and the size of its child list through the
                // classify-number format, and carries its Rows object for later edits.
                mItems.add(ShopClassifyEditItem.oneCreate(oneRows.getName(), R.string.str_format_shop_classify_number,oneRows.getList().size()).setRow(oneRows));
                mItems.add(LineItem.create(0.1,R.color.line));
            }
            // Example: a tree with two top-level rows gives seven items: spacer, row, divider,
            // row, divider, spacer, add button.
            mItems.add(LineItem.create(5,R.color.c_f9f9f9));
            mItems.add(new AddShopClassifyItem(R.string.str_add_shop_one_classify));

            getAdapter().setItems(mItems);
            firstLoadSuccess();
        }
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    public boolean autoLoad() {
        return false;
    }
}
