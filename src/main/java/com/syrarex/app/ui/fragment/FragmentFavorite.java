/*
 * Shows the user's favorite products as a paged list with a total-count header. Loading is driven
 * by onResume: autoLoad returns false, and each resume reloads from the first page through
 * onLoadData. onLoadMoreData appends later pages and steps the page back when a request fails.
 * mReqeust carries the page position and the HTTP task key. mCountHeaderHelper, created in
 * onFirstUserVisible, shows the total, and tapping an item opens that product's detail screen.
 */
package com.syrarex.app.ui.fragment;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.PageRequest;
import com.syrarex.app.ui.provider.GoodsProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

/**
 *  我的收藏
 */

public class FragmentFavorite extends FragmentBindList {

    /**
     * Page cursor shared by both loaders: first() resets it, next() advances it before a
     * load-more, and pre() undoes that advance after an error.
     */
    private PageRequest mReqeust = new PageRequest();

    private CountHeaderHelper mCountHeaderHelper;





    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The header helper attaches to mRecyclerView from the list base class, and onLoadData's
        // success path needs it to exist.
        mCountHeaderHelper = new CountHeaderHelper(mRecyclerView);
        mReqeust.setKey(getHttpTaskKey());
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {

        GoodsProvider goodsProvider = new GoodsProvider(activity());
        goodsProvider.setOnItemClickListener(
                new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem data) {
                // Only ProductBuyerItem is registered with this provider, so the item it receives
                // is cast to that type to read the product id.
                ProductBuyerItem temp = (ProductBuyerItem) data;
                Router.startProductDetail(activity(), temp.getProductId());
            }
        });

        adapter.register(ProductBuyerItem.class, goodsProvider);
    }

    @Override
    public void onLoadMoreData() {
        // The page advances before the request. If page 2 fails, pre() returns the cursor to page
        // 1, so the next load-more asks for page 2 again.
        mReqeust.next();

        Api.getFavorateProductList(mReqeust, new ResponseCallback<RowListBean>() {

            @Override
            public void onSuccess(String message, RowListBean bean) {
                // An empty page adds nothing, but it is still passed to loadMoreSuccess, which
                // receives the rows as returned.
                if (!bean.getRows().isEmpty()) {
                    getAdapter().addData(bean.getRows());
                }
                loadMoreSuccess(bean.getRows());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                loadMoreError(message);
                mReqeust.pre();
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground restarts the list from the first page. This is the only
        // place that triggers the first load, since autoLoad is false.
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Resets the cursor so a reload always starts at the first page, whatever load-more had
        // reached.
        mReqeust.first();

        Api.getFavorateProductList(mReqeust, new ResponseCallback<RowListBean>() {

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(String message, RowListBean bean) {
                // Converts the raw data of the response into ProductBuyerItem rows before they are
                // checked or shown.
                bean.setData(mResponse.getData(), ProductBuyerItem.class);

                // An empty first page shows the empty-list state, and the count header is not
                // updated.
                if (bean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    // The header shows the server's total, not the size of this page. With 45
                    // favorites and 20 rows per page, it reads 45.
                    mCountHeaderHelper.setCount(R.string.str_collect_goods_count, bean.getTotal());
                    getAdapter().setData(bean.getRows());
                    firstLoadSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error on the first page shows the error state with the server's message.
                firstLoadError(message);
            }
        });
    }

    @Override
    public boolean autoLoad() {
        // Turning off automatic loading leaves onResume in charge of the first request.
        return false;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_collect_dir;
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
