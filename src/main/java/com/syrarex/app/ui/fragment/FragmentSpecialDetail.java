/*
 * Shows a special page. It fetches a SpecialBean by the id from the bundle, fills in the title,
 * cover, description and product count, and then pages that special's products into a two-column
 * staggered grid. onFirstUserVisible must build mLoadService and mLoadMoreHelper before
 * onLoadData, because every callback uses them. loadSuccess configures the shared mProductRequest
 * before the first product fetch. mProductRequest is the only paging state: first, next and pre
 * move it between pages.
 */
package com.syrarex.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ProductList;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.config.helper.LoadMoreHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ProductRequest;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.syrarex.app.ui.provider.ProductProvider;
import com.syrarex.app.view.SpecialRecyclerView;
import com.syrarex.app.view.SpecialScrollView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.divider.GridDivider;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

@ContentView(R.layout.fragment_special_detail)
public class FragmentSpecialDetail extends FragmentBind {
    @BindView(R.id.scrollView)
    SpecialScrollView scrollView;
    @BindView(R.id.iv_covert)
    ImageView ivCovert;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_items)
    SpecialRecyclerView rvItems;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Read from the int extra "Id". Bundle.getInt gives 0 when the key is absent.
     */
    private int specialId;
    private LoadMoreHelper mLoadMoreHelper;
    private LoadService mLoadService;
    /**
     * One request object is reused for the first page and every later page, so its page position
     * carries over between calls.
     */
    private ProductRequest mProductRequest = new ProductRequest();

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        specialId = bundle.getInt("Id");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // callback load
        mLoadService = LoadSir.getDefault().register(llRoot, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onLoadData();
            }
        });
        // The grid uses 2 spans, and the item decoration is built with the same column count.
        // Product items are drawn by ProductProvider.
        mLoadMoreHelper = new LoadMoreHelper(activity(), rvItems);
        mLoadMoreHelper.setLoadMoreListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onLoadMoreData();
                                                }
                                            }).addItemDecoration(addItemDecoration())
                .register(ProductBuyerItem.class, new ProductProvider(activity()))
                .setLayoutManager(new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL))
                .init();
        // Called last, after both helpers exist, because its callbacks show states on mLoadService
        // and loadSuccess fills mLoadMoreHelper.
        onLoadData();

        scrollView.setRecyclerView(rvItems);
    }

    /**
     * 获取默认分割线配置
     *
     * @return 分割线对象
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return GridDivider.create(2, ViewUtils.dp2px(5.0))
                .setColor(Color.parseColor("#f9f9f9"))
                .setSize(ViewUtils.dp2px(5.0))
                .setIncludeEdge(true);
    }

    /**
     * The product request needs the special id from the server's reply, so products load only
     * after the header succeeds.
     */
    private void loadSuccess(SpecialBean specialBean) {
        setTitleBarText(specialBean.getTitle());
        ImageLoader2.displayImage(ivCovert, specialBean.getImageUrlCover());
        com.fast.library.view.ViewUtils.setText(tvDesc, specialBean.getDescription());
        com.fast.library.view.ViewUtils.setText(tvCount, ViewUtils.getString(R.string.str_format_total_product_count, specialBean
                .getProductCount()));
        mLoadService.showSuccess();
        mProductRequest.setKey(getHttpTaskKey());
        mProductRequest.setDynamicImageHeight();
        mProductRequest.setSpecialId(specialBean.getSpecialId());
        loadProduct();
    }

    /**
     * 加载商品列表
     */
    private void loadProduct() {
        // The request is reset to its first page before fetching, so a reload does not continue
        // from a later page. This fetch has no error handler, so a failure leaves the list empty.
        mProductRequest.first();
        Api.getProductList(getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onSuccess(String data, ProductList result) {
                if (IntentUtils.isActivityAlive(activity())) {
                    mLoadMoreHelper.getAdapter().getItems()
                            .addAll(result.get());
                    mLoadMoreHelper.getAdapter().notifyDataSetChanged();
                    mLoadMoreHelper.loadMoreSuccess(result.get());
                }
            }
        });
    }

    /**
     * 加载更多商品
     */
    public void onLoadMoreData() {
        // 防重处理
        if (mLoadMoreHelper.getAdapter().isLoadingMore()) {
            return;
        }
        // The page is advanced before the call. If the call fails, pre() steps back so the next
        // attempt asks for the same page. For example, if the list is on page 2, next moves to 3;
        // on failure pre returns to 2, and a retry asks for page 3 again.
        mProductRequest.next();
        Api.getProductList(getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onStart() {
                super.onStart();
                rvItems.isLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mProductRequest.pre();
                mLoadMoreHelper.loadMoreError(errorMessage);
                rvItems.loadFinish();
            }

            @Override
            public void onSuccess(String data, ProductList result) {
                if (!result.get().isEmpty()) {
                    mLoadMoreHelper.getAdapter().getItems()
                            .addAll(result.get());
                    // The start index is the new size minus the added count. For example, with 20
                    // items and 10 new ones, the size is 30, so the range 20 to 29 is inserted.
                    mLoadMoreHelper.getAdapter().notifyItemRangeInserted(mLoadMoreHelper.getAdapter().getItems().size() -
                            result.get().size(), result.get().size());
                }
                // This runs even for an empty page, and the empty list is passed to the helper.
                mLoadMoreHelper.loadMoreSuccess(result.get());
                rvItems.loadFinish();
            }
        });
    }

    /**
     * 加载页面信息
     */
    public void onLoadData() {
        // Loads the header, showing the loading state on start and an error state with the message
        // on failure. The reload listener calls this same method.
        Api.getSpecialDetail(specialId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onStart() {
                mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                NetErrorCallback.showCallBack(mLoadService, errorMessage);
            }

            @Override
            public void onSuccess(String data, SpecialBean result) {
                loadSuccess(result);
            }
        });
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_special_detail;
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
