/*
 * Lists the products the user viewed recently, paged through PageRequest, with a header showing
 * their total count. Swiping a row reveals a delete button that removes one product, and the title
 * bar's right text clears the whole list after a confirmation dialog. Because autoLoad returns
 * false, the first page is requested from onFirstUserVisible once the swipe menu and count header
 * are set up. totalCount starts from the server total and is adjusted locally after deletions
 * rather than by reloading.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.DeleteRecentProductListRequest;
import com.syrarex.app.request.PageRequest;
import com.syrarex.app.ui.provider.GoodsProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.DialogHelper;
import com.fast.frame.contract.DialogClickListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.view.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

/**
 * @Description: 最近查看
 */

public class FragmentRecent extends FragmentBindList {
    /**
     * Tracks the current page: first() resets it for a full load, while next() and pre() step it
     * for paging.
     */
    private PageRequest       mPageRequest = new PageRequest();
    /**
     * Shown in the count header. It is set from the server total on first load and decremented per
     * single delete, and is never shown below zero.
     */
    private int               totalCount;
    private CountHeaderHelper mCountHeaderHelper;
    /**
     * Right-hand title text bound in onCustomTitleBar. It is set to the clear label when a first
     * load returns rows and blanked when it returns none.
     */
    private TextView rightTitle;

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(ProductBuyerItem.class, new GoodsProvider(activity()));
    }

    @Override
    protected void onFirstUserVisible() {
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mItemMenuClickListener);
        super.onFirstUserVisible();
        // Created before onLoadData because a successful first load calls setTotalCount, which
        // writes through this helper.
        mCountHeaderHelper = new CountHeaderHelper(mRecyclerView);
        onLoadData();
    }


    @Override
    public void onLoadMoreData() {
        // The page is advanced before the request; on error pre() steps it back, so the next
        // load-more asks for the same page again.
        mPageRequest.next();
        Api.getRecentProductList(mPageRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String message, RowListBean bean) {
                // Fills the bean's rows as ProductBuyerItem from mResponse's data before the rows
                // are read.
                bean.setData(mResponse.getData(), ProductBuyerItem.class);
                // An empty page adds nothing to the adapter but is still passed to
                // loadMoreSuccess.
                if (!bean.getRows().isEmpty()) {
                    getAdapter().addData(bean.getRows());
                }
                loadMoreSuccess(bean.getRows());
            }

            @Override
            public void onError(int code, String message) {
                loadMoreError(message);
                mPageRequest.pre();
            }
        });
    }

    @Override
    public void onLoadData() {
        // Each full load starts again from the first page and replaces the adapter contents.
        mPageRequest.first();
        Api.getRecentProductList(mPageRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String message) {
                firstLoadError(message);
            }

            @Override
            public void onSuccess(String message, RowListBean bean) {
                bean.setData(mResponse.getData(), ProductBuyerItem.class);
                if (bean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                    // With no rows the clear action has nothing to clear, so its label is blanked.
                    ViewUtils.setText(rightTitle,"");
                } else {
                    resetTotalCount(bean.getTotal());
                    getAdapter().setData(bean.getRows());
                    firstLoadSuccess();
                    ViewUtils.setText(rightTitle,getString(R.string.recent_clear));
                }
            }
        });
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_watch_shop_foot;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing to clear, no dialog is shown.
            if (getAdapter().isEmpty()){
                return;
            }
            DialogHelper.showDialog(activity(), null, getString(R.string.recent_clear_message), getString(R.string.recent_cancel), getString(R.string.recent_confirm), new DialogClickListener() {
                @Override
                public void onCancel(BaseNiceDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onConfirm(BaseNiceDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                    deleteAll();
                }
            });

        }
    };
    private void deleteAll(){
        // The clear-all request passes an empty product id and 1 as the second argument, whereas a
        // single delete passes the product id and 0.
        DeleteRecentProductListRequest request = new DeleteRecentProductListRequest("", 1);
        showLoading();
        Api.deleteRecentProductList(request, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String message, RowListBean bean) {
                dismissLoading();
                // On success the list is emptied locally and the count reset to 0, rather than
                // reloading from the server.
                getAdapter().setData((List) null);
                resetTotalCount(0);
                firstLoadEmpty(R.string.str_empty_list);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        });
    }


    SwipeMenuCreator   mSwipeMenuCreator    = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem addItem = new SwipeMenuItem(activity());
            addItem.setBackgroundColorResource(R.color.c_price);
            addItem.setText(R.string.recent_delete);
            addItem.setTextColorResource(R.color.multiple_image_select_toolbarPrimaryText);
            // Width comes from the dp_94 dimension converted to pixels, and height fills the row.
            addItem.setWidth((int) getResources().getDimension(R.dimen.dp_94));
            addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            addItem.setTextSize(14);
            // Only the right-side menu receives an item; the left menu stays empty.
            rightMenu.addMenuItem(addItem);
        }
    };
    SwipeMenuItemClickListener mItemMenuClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row does not stay open whether or not the delete
            // goes ahead.
            menuBridge.closeMenu();
            int position = menuBridge.getAdapterPosition();
            ProductBuyerItem item = (ProductBuyerItem) getAdapter().getItem(position);
            // No item at that position means there is nothing to delete.
            if (item==null){
                return;
            }
            delete(item.getProductId(),position);
        }
    };

    /**
     * Deletes one product by id. Only after the server confirms does it remove the row at the
     * position captured when the menu was tapped.
     */
    private void delete(long productId,final int position){
        DeleteRecentProductListRequest request = new DeleteRecentProductListRequest(productId + "", 0);
        showLoading();
        Api.deleteRecentProductList(request, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String message, RowListBean bean) {
                dismissLoading();
                getAdapter().removeItem(position);
                // The count is updated locally instead of by a reload; for example, a total of 3
                // becomes 2.
                jianTotalCount();
                // Removing the last row switches the page to its empty state.
                if (getAdapter().isEmpty()){
                    firstLoadEmpty(R.string.str_empty_list);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        });
    }

    @Override
    public void onCustomTitleBar(View customTitleBar) {
        super.onCustomTitleBar(customTitleBar);
        // Keeps the bound right-text view so later loads can change its label.
        rightTitle = (TextView) ViewUtils.bindClick(customTitleBar, R.id.tv_right_text, onClickListener);

    }

    private void resetTotalCount(int totalCount) {
        this.totalCount = totalCount;
        setTotalCount();
    }

    private void jianTotalCount() {
        totalCount--;
        setTotalCount();
    }

    private void setTotalCount() {
        // Clamps the count so the header never shows a negative value; for example, a decrement
        // from 0 gives -1, which is stored and shown as 0.
        if (totalCount < 0) {
            totalCount = 0;
        }
        mCountHeaderHelper.setCount(R.string.str_recent_watch_goods_count, totalCount);
    }



}
