/*
 * Binds a BannerItem into a Banner carousel and routes taps on its slides. convert hashes the
 * item's JSON into a key and rebuilds the carousel only when that key or the bound Banner view
 * differs from last time; the rebuild also stores the item list that OnBannerClick indexes by
 * slide position. A click picks a destination by the slide's type and uses its target as a URL, a
 * numeric id or a search keyword.
 */
package com.syrarex.app.ui.provider;

import android.content.Context;
import android.widget.ImageView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BannerBean;
import com.syrarex.app.business.home.BannerItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.SearchProductParams;
import com.caltabex.common.helper.CommonRouter;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.KeyUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A single banner row that rebuilds the carousel only when its items or its banner view change. The activity is held
 * weakly for click navigation.
 */
public class BannerProvider extends BaseMultiAdapter<BannerItem> implements com.youth.banner.listener.OnBannerListener {
    /**
     * Items from the last rebuild; slide positions index into this list.
     */
    private ArrayList<BannerBean> bannerData;
    /**
     * Key of the last bound item, compared with the next one to skip rebuilds.
     */
    private String oldData;
    private WeakReference<Banner> mBanner;
    private WeakReference<ActivityFrame> mActivity;

    public BannerProvider(ActivityFrame frame) {
        mActivity = new WeakReference<>(frame);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    protected void convert(MultiViewHolder holder, BannerItem item, int position) {
        // Null or empty items return early and leave any carousel already set up untouched.
        if (item == null || item.items == null || item.items.isEmpty()) {
            return;
        }

        // only rebuild the banner when the item data or the banner view has changed
        String data = KeyUtils.generateKey(JsonUtils.toJson(item));
        Banner banner = holder.findView(R.id.banner);
        if (!StringUtils.equals(data,oldData) || mBanner == null || mBanner.get() != banner){
            oldData = data;
            mBanner = new WeakReference<>(banner);
            bannerData = item.items;
            // Image URLs keep the items' order, so slide i maps to bannerData element i.
            ArrayList<String> images = new ArrayList<>(item.items.size());
            for (BannerBean bannerBean : item.items) {
                images.add(bannerBean.imageUrl);
            }

            banner
                    .setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(6)
                    .setOffscreenPageLimit(item.items.size())
                    .setDelayTime(2000)
                    .setOnBannerListener(this)
                    .isAutoPlay(true)
                    .start();
        }

    }

    // 产品的单独轮播
    public static class ProductDetailGlideImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView){
            // FIT_CENTER shows the whole product image; the home loader below uses CENTER_CROP to
            // fill the slide.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader2.displayImage(imageView,(String)path);
        }
    }

    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // path is cast to String, so only string URLs can be passed as images.
            ImageLoader2.displayImage(imageView, (String) path);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Looked up before the activity check, from the list stored at the last rebuild.
        BannerBean bannerBean = bannerData.get(position);
        if (mActivity == null || mActivity.get() == null){
            return;
        }
        // Types are checked in order: the first match wins and an unmatched type does nothing.
        // Product, shop and special targets are parsed as ints, and link targets open with the
        // description as title.
        if (bannerBean.isLink()){
            CommonRouter.openWebWithTitle(mActivity.get(),bannerBean.description,bannerBean.target);
        }else if (bannerBean.isProduct()){
           Router.startProductDetail(mActivity.get(), NumberUtils.toInt(bannerBean.target));
        }else if (bannerBean.isShop()){
           Router.startShopDetail(mActivity.get(),NumberUtils.toInt(bannerBean.target));
        }else if (bannerBean.isSpecial()){
          Router.startSpecialDetail(mActivity.get(),NumberUtils.toInt(bannerBean.target));
        }else if (bannerBean.isSearch()){
            SearchProductParams.build()
                    .setKeyword(bannerBean.target)
                    .jump(mActivity.get());
        }
    }

}
