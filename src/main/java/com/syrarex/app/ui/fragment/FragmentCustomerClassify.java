/*
 * Shows a two-column category browser in which tapping a first-level category on the left fills
 * the right list with that category's second-level entries. The first time the fragment becomes
 * visible, it builds both adapters and then requests the category tree. The request drives the
 * swipe refresh indicator and, on success, reselects the previous left index. Pull to refresh
 * repeats the same request. The header shows the current country flag on every resume and routes
 * taps on the flag, share and search views to the language, share and search-result screens.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.BuildConfig;
import com.syrarex.app.R;
import com.syrarex.app.bean.shop.CategoryBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.syrarex.app.ui.item.TwoClassifyItem;
import com.syrarex.app.ui.provider.OneClassifyProvider;
import com.syrarex.app.ui.provider.TwoClassfityProvider;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.ViewUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 分类页：左侧一级分类，右侧对应的二级分类
 */
@ContentView(R.layout.fragment_customer_classify)
public class FragmentCustomerClassify extends FragmentBind implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    @BindView(R.id.rv_flag)
    RelativeLayout rvFlag;
    @BindView(R.id.rv_one)
    RecyclerView rvOne;
    @BindView(R.id.rv_two)
    RecyclerView rvTwo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;

    /**
     * The left adapter holds first-level items, and its provider draws them and tracks which one
     * is selected; the right adapter holds the selected item's children.
     */
    private MultiTypeAdapter2 mOneAdapter;
    private MultiTypeAdapter2 mTwoAdapter;

    private OneClassifyProvider oneClassifyProvider;

    /**
     * Latest first-level list from the server; it is null until the first successful load.
     */
    private ArrayList<OneClassifyItem> oneClassifyItems;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a country changed on another screen shows here on return.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ImmersionBar.setTitleBar(activity(), llRoot);
        // initAdapter must run before loadData, because the success callback uses
        // oneClassifyProvider and both adapters.
        initAdapter();
        loadData();

        // Debug builds replace the title with a fixed test label in the app colour.
        if (BuildConfig.AppDebug) {
            com.fast.library.view.ViewUtils.setText(tvCustomTitle, "分类测试安装包");
            tvCustomTitle.setTextColor(ViewUtils.getColor(com.syrarex.app.R.color.app));
        }
    }

    @OnClick({R.id.iv_flag, R.id.iv_share, R.id.iv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                XUtils.share(activity());
                break;
            case R.id.iv_search:
                Router.startSearchResult(activity(), null);
                break;
            case R.id.iv_flag:
            case R.id.rv_flag:
                Router.startSetLanguage(activity());
                break;
        }
    }

    private void initAdapter() {
        mOneAdapter = new MultiTypeAdapter2(new Items());
        oneClassifyProvider = new OneClassifyProvider();
        // Left taps go through oneItemClick to selectOneClassify, which moves the highlight and
        // swaps the right list.
        oneClassifyProvider.setOnItemClickListener(oneItemClick);
        mOneAdapter.register(OneClassifyItem.class, oneClassifyProvider);
        rvOne.setLayoutManager(new LinearLayoutManager(activity()));
        rvOne.setAdapter(mOneAdapter);

        mTwoAdapter = new MultiTypeAdapter2(new Items());
        mTwoAdapter.register(TwoClassifyItem.class, new TwoClassfityProvider(activity()));
        rvTwo.setLayoutManager(new LinearLayoutManager(activity()));
        rvTwo.setAdapter(mTwoAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.app);
    }

    private BaseMultiAdapter.OnItemClickListener oneItemClick = new BaseMultiAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, MultiItem item) {
            selectOneClassify(position);
        }
    };


    private void loadData() {
        // The constant argument is passed through unchanged; each successful response replaces
        // both lists.
        Api.getAllCategory(getHttpTaskKey(), 1, new ResponseCallback<CategoryBean>() {

            @Override
            public void onStart() {
                // onStart shows the spinner and onFinish hides it again, so a pull to refresh and
                // the first load look the same.
                startRefresh();
            }

            @Override
            public void onFinish() {
                refreshSuccess();
            }

            @Override
            public void onSuccess(String url, CategoryBean output) {
                // Keeps the previous selected index across reloads; if the new list is shorter,
                // for example index 3 with 2 items, the first item is selected instead, and an
                // empty list clears both lists.
                oneClassifyItems = output.getOneClassify();
                int selected = oneClassifyProvider.getSelected();
                if (selected < 0 || selected >= oneClassifyItems.size()) {
                    selected = 0;
                }
                if (oneClassifyItems.isEmpty()) {
                    mOneAdapter.setItems(oneClassifyItems);
                    mTwoAdapter.setItems(new ArrayList<TwoClassifyItem>());
                } else {
                    selectOneClassify(selected);
                }
            }

            @Override
            public boolean showToastError() {
                // The answer to the callback's showToastError query is the login state, so it is
                // true only for a logged-in user.
                return UserHelper.isLogin();
            }

        });
    }

    private void selectOneClassify(int position) {
        // Out-of-range positions are ignored. With 5 items, position 2 sets the selection before
        // the left items are re-set, so the redraw shows the new highlight, and then puts item 2's
        // children on the right; position 5 changes nothing.
        if (position >= 0 && position < oneClassifyItems.size()) {
            oneClassifyProvider.setSelected(position);
            mOneAdapter.setItems(oneClassifyItems);

            ArrayList<TwoClassifyItem> twoClassifyItems = oneClassifyItems.get(position).get();
            mTwoAdapter.setItems(twoClassifyItems);
        }
    }

    private void startRefresh() {
        // The binding nulls this field on unbind, so a response that arrives after the view is
        // gone must not touch the layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void refreshSuccess() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

}
