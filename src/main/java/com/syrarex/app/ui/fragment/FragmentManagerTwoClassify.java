/*
 * Manages the second-level categories under one parent category of the seller's shop. It lists
 * them and lets the user add, rename and delete them. The parent id and an initial category tree
 * arrive in the bundle, and onLoadData filters that tree down to the parent's children and
 * rebuilds the adapter list. A successful add, edit or delete calls refreshCategory, which
 * refetches the whole tree for the shop, replaces mShopCategoryBean and runs onLoadData again. The
 * list is therefore redrawn from server data rather than patched in place.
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
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManagerTwoClassify extends FragmentBindList {

    /**
     * Seller profile read from BaseBean in getBundleData; its shop id keys the refresh request.
     */
    private SalerBaseInfo             mSalerBaseInfo;
    /**
     * Full category tree for the shop; while it is null, onLoadData draws nothing. It is replaced
     * on each successful refresh.
     */
    private ShopCategoryBean          mShopCategoryBean;
    /**
     * Key of the parent category whose children this screen shows; it is also sent as the parent
     * id of newly added categories.
     */
    private String                    parentId;

    @Override
    protected void getBundleData(Bundle data) {
        super.getBundleData(data);
        parentId = data.getString("Id");
        mShopCategoryBean = data.getParcelable("Item");
        mSalerBaseInfo = BaseBean.get(SalerBaseInfo.class);
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(LineItem.class, new LineProvider());
        // Tapping the add row opens the name screen with an empty initial name, and the typed name
        // comes back through the ResultListener.
        AddShopClassifyProvider provider = new AddShopClassifyProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                Router.startSettingClassifyName(activity(), "", new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        // Only the add row should create a category, so results for any other item
                        // type are dropped.
                        if (!(item instanceof AddShopClassifyItem)) {
                            return;
                        }
                        String name = FragmentSettingClassifyName.getName(resultCode, data);
                        // An empty name sends no request.
                        if (StringUtils.isNotEmpty(name)) {
                            ShopCategoryRequest request = new ShopCategoryRequest();
                            // New categories are created under this screen's parentId, not under
                            // the tapped item.
                            request.setName(name).setParentId(parentId);
                            Api.addSalerCategory(getHttpTaskKey(), request, new ResponseCallback<SalerCategoryBean>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onError(int code, String message) {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String message, SalerCategoryBean bean) {
                                    dismissLoading();
                                    // The list is rebuilt from a fresh fetch instead of inserting
                                    // the new row locally; refreshCategory shows its own loading
                                    // indicator.
                                    refreshCategory();
                                }
                            });
                        }
                    }
                });
            }
        });

        adapter.register(AddShopClassifyItem.class, provider);
        adapter.register(ShopClassifyEditItem.class, new ShopClassifyEditProvider(this, new ShopClassifyEditProvider.EditListener() {
            @Override
            public void onDelClassify(ShopClassifyEditItem item) {
                // On success the tree is refetched, so the deleted row disappears when the list is
                // rebuilt.
                Api.deleteSalerCategory(getHttpTaskKey(), item.getCategoryId(), new ResponseCallback<SalerCategoryBean>() {
                    @Override
                    public void onSuccess(String message, SalerCategoryBean bean) {
                        refreshCategory();
                    }
                });
            }

            @Override
            public void onEditClassify(ShopClassifyEditItem item, String newName) {
                // Blank names are ignored. The request carries the item's own category id and
                // parent id along with the new name.
                if (StringUtils.isNotEmpty(newName)) {
                    ShopCategoryRequest request = new ShopCategoryRequest();
                    request.setName(newName).setCategoryId(item.getCategoryId())
                            .setParentId(item.getParentId());
                    Api.editSalerCategory(getHttpTaskKey(), request, new ResponseCallback<SalerCategoryBean>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onError(int code, String message) {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(String message, SalerCategoryBean bean) {
                            dismissLoading();
                            refreshCategory();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Fetches the whole category tree for the seller's shop and then filters it locally through
     * onLoadData. The loading indicator is shown in onStart and hidden in onFinish.
     */
    public void refreshCategory() {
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
            public void onSuccess(String message, ShopCategoryBean bean) {
                // Stored before redrawing, since onLoadData reads this field rather than taking
                // the bean as an argument.
                mShopCategoryBean = bean;
                onLoadData();
            }
        });
    }

    @Override
    public void onLoadData() {
        // With no tree yet (the bundle had no Item and no refresh has succeeded), the list is left
        // as it is.
        if (mShopCategoryBean != null) {
            List<MultiItem> multiItems = new ArrayList<>();
            // The list is built as a 5-unit spacer, then an edit row plus a 0.1-unit divider per
            // child, then another 5-unit spacer, then the add row. For a parent with two children
            // that gives 7 items. With no matching parent it gives only the two spacers and the
            // add row, 3 items.
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
            for (ShopCategoryBean.Rows rows : mShopCategoryBean.getRows()) {
                // Each top-level row whose key equals parentId contributes its children; if
                // several rows share that key, all of their children are listed in turn.
                if (StringUtils.isEqual(rows.getKey(), parentId)) {
                    for (ShopCategoryBean.Rows row : rows.getList()) {
                        // Each child becomes an editable row showing its name and product count,
                        // with the source row attached via setRow.
                        multiItems.add(ShopClassifyEditItem.twoCreate(row.getName(), R.string.str_format_shop_category_total_product_count_jian, row.getProductCount()).setRow(row));
                        multiItems.add(LineItem.create(0.1, R.color.line));
                    }
                }
            }
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
            multiItems.add(new AddShopClassifyItem(R.string.str_add_shop_two_classify));
            getAdapter().setData(multiItems);
            firstLoadSuccess();
        }
    }


    /**
     * Paging is off (enableLoadMore returns false), so there is nothing to load here.
     */
    @Override
    public void onLoadMoreData() {

    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_two_classify_manager;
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
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
