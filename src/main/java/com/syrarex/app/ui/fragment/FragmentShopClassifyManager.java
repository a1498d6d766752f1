/*
 * Shows a shop's two-level category tree as one flat list and opens editors for top-level and
 * second-level categories. onLoadData fetches the categories for the shop id in mSalerBaseInfo,
 * turns each top-level row and its children into OneItem and TwoItem entries separated by LineItem
 * dividers, and hands them to the adapter set up in initAdapter. The fetched ShopCategoryBean is
 * kept in mShopCategoryBean and passed to both editors, and each editor's result callback calls
 * onLoadData again so the list is rebuilt. onLoadData reads mSalerBaseInfo, which is assigned in
 * onFirstUserVisible.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentShopClassifyManager extends FragmentBindList {
    /**
     * Last successful category response; stays null until the first load succeeds, and both editor
     * entry points do nothing while it is null.
     */
    private ShopCategoryBean mShopCategoryBean;
    private SalerBaseInfo mSalerBaseInfo;

    @BindView(R.id.rb_ok)
    RoundButton rbOk;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_shop_classify_manager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on other screens.
        onLoadData();
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        // onLoadData reads the shop id from this object, so it has to be assigned before any load.
        mSalerBaseInfo = BaseBean.get(SalerBaseInfo.class);
        super.onFirstUserVisible();
        rbOk.setText(R.string.str_shop_one_classify_manager);
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // OneProvider gets the host activity so its click handler can check that the activity is
        // still alive before routing.
        adapter.register(OneItem.class, new OneProvider(activity()));
        adapter.register(TwoItem.class, new TwoProvider());
        adapter.register(LineItem.class, new LineProvider());
    }

    @Override
    public void onLoadData() {
        Api.getShopCategory(mSalerBaseInfo.getShopBaseInfoBean().getShopId(), getHttpTaskKey(), new ResponseCallback<ShopCategoryBean>() {

            @Override
            public void onStart() {
                // The bottom bar is hidden for the whole request and shown again only in
                // onSuccess, so after an error the bottom button stays hidden.
                loading();
                com.fast.library.view.ViewUtils.hide(rlBottom);
            }

            @Override
            public void onSuccess(String type, ShopCategoryBean data) {
                mShopCategoryBean = data;
                List<MultiItem> items = new ArrayList<>();
                // Example: two top-level rows, the first with 2 children and the second with none,
                // give gap, One, line, Two, line, Two, line, then gap, One, line, which is 10
                // items. Each top-level row is preceded by a 5.0 gap in c_f9f9f9, and every row
                // entry is followed by a 0.1 line.
                for (ShopCategoryBean.Rows rows : data.getRows()) {
                    items.add(LineItem.create(5.0, R.color.c_f9f9f9));
                    items.add(new OneItem(rows));
                    items.add(LineItem.create(0.1, R.color.line, 10.0, 0.0));
                    for (ShopCategoryBean.Rows rows1 : rows.getList()) {
                        items.add(new TwoItem(rows1));
                        items.add(LineItem.create(0.1, R.color.line, 10.0, 0.0));
                    }
                }
                // setItems replaces the whole list, so reloading after an editor returns does not
                // duplicate entries.
                getAdapter().setItems(items);

                firstLoadSuccess();
                com.fast.library.view.ViewUtils.show(rlBottom);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The error message goes to the base class's first-load error state; the list
                // keeps whatever it showed before.
                firstLoadError(message);
            }
        });
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_classify_manager;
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

    @OnClick(R.id.rb_ok)
    public void onViewClicked() {
        // Taps are ignored until a load has succeeded. The editor gets the whole category bean,
        // and any result from it, whatever its resultCode, triggers a reload.
        if (mShopCategoryBean != null) {
            Router.shopOneClassifyManager(activity(), mShopCategoryBean, new ResultListener() {
                @Override
                public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                    onLoadData();
                }
            });
        }
    }

    /**
     * OneItem and TwoItem wrap the same Rows type, so the adapter can only choose the top-level or
     * child provider by the wrapper class.
     */
    private static class OneItem implements MultiItem {

        public ShopCategoryBean.Rows one;

        public OneItem(ShopCategoryBean.Rows one) {
            this.one = one;
        }

    }

    private static class TwoItem implements MultiItem {

        public ShopCategoryBean.Rows two;

        public TwoItem(ShopCategoryBean.Rows two) {
            this.two = two;
        }
    }

    /**
     * Inner class rather than static, because the click handler reads the fragment's
     * mShopCategoryBean and calls its onLoadData; the activity is held through a WeakReference.
     */
    private class OneProvider extends BaseMultiAdapter<FragmentShopClassifyManager.OneItem> {

        private WeakReference<ActivityFrame> mActivity;

        public OneProvider(ActivityFrame activityFrame) {
            mActivity = new WeakReference<>(activityFrame);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_classify_manager_one;
        }

        @Override
        protected void convert(MultiViewHolder holder, final FragmentShopClassifyManager.OneItem item, int position) {
            holder.setText(R.id.tv_title, item.one.getName());

            holder.setOnClickListener3(R.id.tv_manager, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes only when the activity reference is still set and alive and data has
                    // loaded, passing this top-level row's key so the editor knows which parent's
                    // children to edit.
                    if (mActivity != null && IntentUtils.isActivityAlive(mActivity.get())
                            && mShopCategoryBean != null) {
                        Router.shopTwoClassifyManager(mActivity.get(),
                                mShopCategoryBean, item.one.getKey(), new ResultListener() {

                                    @Override
                                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                        onLoadData();
                                    }
                                });
                    }
                }
            });
        }
    }

    private class TwoProvider extends BaseMultiAdapter<FragmentShopClassifyManager.TwoItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_classify_manager_two;
        }

        @Override
        protected void convert(MultiViewHolder holder, FragmentShopClassifyManager.TwoItem item, int position) {
            holder.setText(R.id.tv_name, item.two.getName());
            // Fills the child's product count into a format string resource.
            holder.setText(R.id.tv_count, ViewUtils.getString(R.string.str_format_shop_category_total_product_count_jian,
                    new Object[]{item.two.getProductCount()}));
        }
    }
}
