package com.syrarex.app.ui.fragment;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ShopInfoWithProductList;
import com.syrarex.app.business.search.SearchProductItem;
import com.syrarex.app.business.search.SearchProductProvider;
import com.syrarex.app.business.search.SearchShopItem;
import com.syrarex.app.business.search.SearchShopProvider;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.PageRequest;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

/**
 * Lists the shops the user follows, one page at a time. autoLoad is turned off so the first load
 * can run only after the page key is set and the count header helper exists. The first load resets
 * paging, shows the total count and replaces the adapter items. Load-more requests the next page
 * and appends, and on failure steps the page back. Results reach the base class through its
 * firstLoad… and loadMore… methods.
 */
public class FragmentCollectShop extends FragmentBindList {

  /**
   * Shared by first load and load-more; its page position is moved by first, next and pre.
   */
  private PageRequest mPageRequest = new PageRequest();
  private CountHeaderHelper mCountHeaderHelper;

  @Override
  protected void initAdapter(MultiTypeAdapter2 adapter) {
    adapter.register(SearchProductItem.class, new SearchProductProvider(activity()));
    adapter.register(SearchShopItem.HeaderItem.class, new SearchShopProvider.Header(activity()));
    adapter.register(SearchShopItem.ProductItem.class, new SearchShopProvider.Product(activity()));
    adapter.register(LineItem.class, new LineProvider());
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();

    mPageRequest.setKey(getHttpTaskKey());

    // The header helper is created before onLoadData, because its success path calls
    // mCountHeaderHelper.setCount.
    mCountHeaderHelper = new CountHeaderHelper(mRecyclerView);

    // Called here because autoLoad returns false; the base class would otherwise load before the
    // key and helper above are set.
    onLoadData();
  }

  @Override
  public void onLoadMoreData() {
    mPageRequest.next();
    Api.getFollowShopList(mPageRequest, new ResponseCallback<RowListBean>() {
      @Override
      public void onSuccess(String message, RowListBean response) {
        // The callback's raw mResponse data is set on the response as ShopInfoWithProductList rows
        // before they are read.
        response.setData(mResponse.getData(), ShopInfoWithProductList.class);
        if (!response.getRows()
                     .isEmpty())
          getAdapter().addItems(ShopInfoWithProductList.getShopItems(response.getRows()));
        // Called even for an empty page, so the helper also receives empty results.
        loadMoreSuccess(response.getRows());
      }

      @Override
      public void onError(int code, String message) {
        loadMoreError(message);
        // Rolls back the next() above, so retrying load-more asks for the same page again.
        mPageRequest.pre();
      }
    });

  }

  @Override
  public void onLoadData() {
    // Resets to the first page for both the initial load and pull-to-refresh.
    mPageRequest.first();
    Api.getFollowShopList(mPageRequest, new ResponseCallback<RowListBean>() {
      @Override
      public void onStart() {
        loading();
      }

      @Override
      public void onError(int code, String message) {
        firstLoadError(message);
      }

      @Override
      public void onSuccess(String message, RowListBean response) {
        response.setData(mResponse.getData(), ShopInfoWithProductList.class);
        if (response.getRows()
                    .isEmpty()) {
          firstLoadEmpty(R.string.str_empty_list);
        } else {
          // The header shows the server's total count, not the number of rows on this page.
          mCountHeaderHelper.setCount(R.string.str_collect_shop_count, response.getTotal());

          // setItems replaces the existing items, so a refresh does not keep old pages.
          getAdapter().setItems(ShopInfoWithProductList.getShopItems(response.getRows()));

          firstLoadSuccess();
        }
      }
    });
  }

  @Override
  public int bindTitleBarTextRes() {
    return R.string.str_watch_shop;
  }

  @Override
  public boolean isShowTitleBarBack() {
    return true;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public boolean autoLoad() {
    return false;
  }
}
