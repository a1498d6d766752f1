/*
 * Base for paged list screens built on a swipe-refresh layout and a recycler view. When first
 * shown, it builds a LoadSir state service over the refresh layout, creates a LoadMoreHelper
 * around the recycler, lets the subclass register item providers, and applies the layout manager,
 * decoration and load-more listener. Pull-to-refresh and the retry button both call onLoadData,
 * and the load-more footer calls onLoadMoreData; subclasses implement the loading and report back
 * through the IRefreshState methods. Those methods pick a full-page state when the adapter is
 * empty and keep content visible otherwise. Subclasses can customise behaviour by overriding the
 * boolean and set… hooks.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.LoadMoreHelper;
import com.syrarex.app.ui.interfaces.IRefreshState;
import com.syrarex.app.ui.loadsir.EmptyCallback;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public abstract class FragmentBindList extends FragmentBind implements IRefreshState {

  @BindView(R.id.recycler_view)
  public SwipeMenuRecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  public SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.ll_refresh_load)
  public LinearLayout mLlRefreshLoad;

  /**
   * Created only in onFirstUserVisible; getAdapter, loadMoreSuccess and loadMoreError dereference
   * it, so they must not run before the screen is first visible.
   */
  protected LoadMoreHelper mLoadMoreHelper;

  private LoadSir.Builder mLoadBuilder;
  /**
   * Null until onFirstUserVisible, which is why the state methods check it before use.
   */
  private LoadService mLoadService;

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();

    mLoadBuilder = new LoadSir.Builder();
    mLoadBuilder.addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new NetErrorCallback());

    // The subclass hook runs before build so any callbacks it adds are part of the service.
    initLoadSir(mLoadBuilder);

    // Registering on the refresh layout lets loading, empty and error pages cover the list area;
    // the retry action reloads from the first page via onLoadData.
    mLoadService = mLoadBuilder.build()
                               .register(mRefreshLayout, new Callback.OnReloadListener() {
                                 @Override
                                 public void onReload(View v) {
                                   onLoadData();
                                 }
                               });

    mLoadMoreHelper = new LoadMoreHelper(activity(), mRecyclerView);

    // Providers must be registered on the adapter before the helper is initialised and items
    // arrive.
    initAdapter(mLoadMoreHelper.getAdapter());

    mLoadMoreHelper.addItemDecoration(addItemDecoration())
                   .setLayoutManager(getLayoutManager())
                   .setLoadMoreListener(enableLoadMore() ? new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                       onLoadMoreData();
                     }
                   } : null)
                   .init();

    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    initRefreshLayout();

    // Applied after initRefreshLayout, so returning false disables the gesture while the listener
    // stays set.
    mRefreshLayout.setEnabled(enablePullRefresh());

    // Zero keeps the layout's own background; any other value is used as a colour resource id.
    if (setBackgroudColor() != 0)
      mLlRefreshLoad.setBackgroundColor(ViewUtils.getColor(setBackgroudColor()));

    // Subclasses that return false must call onLoadData themselves, as FragmentCollectShop does.
    if (autoLoad()) {
      onLoadData();
    }
  }

  public void initRefreshLayout() {
    mRefreshLayout.setColorSchemeColors(ViewUtils.getColor(R.color.app));
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onLoadData();
      }
    });
  }

  public MultiTypeAdapter2 getAdapter() {
    return mLoadMoreHelper.getAdapter();
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(activity());
  }

  /**
   * 装饰
   */
  protected RecyclerView.ItemDecoration addItemDecoration() {
    return null;
  }

  protected abstract void initAdapter(MultiTypeAdapter2 adapter);

  protected void initLoadSir(LoadSir.Builder builder) {

  }

  public boolean autoLoad() {
    return true;
  }

  public int setBackgroudColor() {
    return 0;
  }

  @Override
  public void loading() {
    if (IntentUtils.isActivityAlive(activity())) {
      // With no items, a full-page loading view is shown unless the hook returns true; with items,
      // only the refresh spinner shows, so the content stays visible.
      if (getAdapter().isEmpty()) {
        if (mLoadService != null && !setLoadingCallback(mLoadService)) {
          mLoadService.showCallback(LoadingCallback.class);
        }
      } else {
        if (mRefreshLayout != null) {
          mRefreshLayout.setRefreshing(true);
        }
      }
    }
  }

  @Override
  public void firstLoadSuccess() {
    if (IntentUtils.isActivityAlive(activity())) {
      if (mLoadService != null) {
        // Success passes (false, true) to loadMoreFinish, while the empty and error paths pass
        // (true, false).
        mLoadService.showSuccess();
      }
      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(false);
      }
      if (mRecyclerView != null) {
        mRecyclerView.loadMoreFinish(false, true);
      }
    }
  }

  @Override
  public void firstLoadEmpty(int emptyMessageRes) {
    if (IntentUtils.isActivityAlive(activity())) {
      if (mLoadService != null && !setEmptyCallback(mLoadService)) {
        mLoadService.showCallback(EmptyCallback.class);
      }

      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(false);
      }
      if (mRecyclerView != null) {
        mRecyclerView.loadMoreFinish(true, false);
      }
    }
  }

  @Override
  public void firstLoadError(String error) {
    if (IntentUtils.isActivityAlive(activity())) {
      // An error with items already shown only toasts, keeping the list instead of replacing it
      // with the error page.
      if (getAdapter().isEmpty()) {
        if (mLoadService != null && !setErrorCallback(mLoadService, error)) {
          NetErrorCallback.showCallBack(mLoadService, error);
        }
      } else {
        ToastManager.getInstance().showShort(error);
      }
      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(false);
      }
      if (mRecyclerView != null) {
        mRecyclerView.loadMoreFinish(true, false);
      }
    }
  }

  @Override
  public void loadMoreSuccess(List data) {
    mLoadMoreHelper.loadMoreSuccess(data);
  }

  @Override
  public void loadMoreError(String error) {
    mLoadMoreHelper.loadMoreError(error);
  }

  protected boolean enablePullRefresh() {
    return true;
  }

  protected boolean enableLoadMore() {
    return true;
  }

  // 如果需要自定义加载view，覆盖下面方法
  protected Class<? extends Callback> setLoadingCallback() {
    return null;
  }

  /**
   * These hooks let a subclass show its own view; returning true skips the default callback.
   */
  protected boolean setLoadingCallback(LoadService loadService) {
    return false;
  }

  protected boolean setEmptyCallback(LoadService loadService) {
    return false;
  }

  protected boolean setErrorCallback(LoadService loadService, String error) {
    return false;
  }

  @Override
  public boolean isShowTitleBarBack() {
    return false;
  }

  @Override
  public boolean isShowTitleBar() {
    return false;
  }

  @Override
  protected int getRootViewResID() {
    return R.layout.layout_refresh_load_list;
  }

}
