/*
 * Lists recommended shop cover images taken from the cached system config and returns the one the
 * user confirms to the calling activity. onLoadData reads the cover list from SystemConfigBean and
 * shows an empty state when the list is empty. Pull-to-refresh and load-more are both off, so this
 * is the only way data gets in. Tapping a cover opens a cancel/confirm dialog, and confirming
 * calls selectFinish with the cover's image_url, which puts it in the "url" extra and finishes
 * with a success result.
 */
package com.syrarex.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.system.ShopRecommendCoverBean;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.ViewUtils;

public class FragmentShopCover extends FragmentBindList {
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        CoverProvider provider = new CoverProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, final MultiItem item) {
                // The instanceof check guards the cast done later in the confirm callback; item is
                // final so that callback can reach it.
                if (item instanceof ShopRecommendCoverBean) {
                    DialogCenter.IosBuilder.create(getChildFragmentManager())
                            .left(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int which) {
                                    // The dialog is dismissed before the activity is finished with
                                    // the result.
                                    dialog.dismiss();
                                    selectFinish(((ShopRecommendCoverBean) item).image_url);
                                }
                            })
                            .title(R.string.str_use_setting_shop_cover)
                            .message(R.string.str_use_setting_shop_cover_confirm)
                            .show();
                }
            }
        });
        adapter.register(ShopRecommendCoverBean.class, provider);
    }

    @Override
    public void onLoadData() {
        SystemConfigBean bean = BaseBean.get(SystemConfigBean.class);
        // Calls isEmpty directly, so the config bean, its data enum and the cover list must all be
        // non-null here.
        if (bean.getDataEnum().getShopRecommendCover().isEmpty()) {
            firstLoadEmpty(R.string.str_empty_list);
        } else {
            getAdapter().setItems(bean.getDataEnum().getShopRecommendCover());
            firstLoadSuccess();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {

        // Puts a 5dp white divider between covers, which matches the white background from
        // setBackgroudColor.
        return new DividerDecoration.Builder(activity())
                .sizeRes(R.dimen.dp_5)
                .colorRes(R.color.white)
                .build();
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    public void selectFinish(String url) {
        IntentBuilder.from(activity()).putExtra("url", url).finishSuccess();
    }

    @Override
    public int setBackgroudColor() {
        return R.color.white;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_tuijian_setting_shop_cover;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Static because it needs no fragment state; the item click listener is attached from
     * initAdapter instead.
     */
    private static class CoverProvider extends BaseMultiAdapter<ShopRecommendCoverBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_cover;
        }

        @Override
        protected void convert(MultiViewHolder holder, ShopRecommendCoverBean item, int position) {
            ImageView imgView = (ImageView) holder.findView(R.id.iv_img);

            // Full screen width, height at half the width
            int useWidth = ViewUtils.getScreenWidth();
            // Integer division, so a 1080 px wide screen gives 1080 × 540, and 1081 px also gives
            // a height of 540.
            ViewUtils.setSize(imgView, useWidth, useWidth / 2);

            ImageLoader2.displayImage(imgView, item.image_url);
        }
    }
}
