/*
 * Binds a product card from a ProductBuyerItem: image, seller flag, texts, discount markers and a
 * top marker. Tapping a card opens its product detail screen. One click listener is registered in
 * the constructor for all items, and it acts only when the clicked data is a ProductBuyerItem and
 * the activity is alive. setScaleType can be chained after construction to change how product
 * images are scaled.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.view.ProductImageView;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.view.ViewUtils;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.RoundButton;

import java.lang.ref.WeakReference;

public class GoodsProvider extends BaseMultiAdapter<ProductBuyerItem> {

    /**
     * null means no scale type is set here, so the image keeps the one from its layout.
     */
    private ImageView.ScaleType mScaleType = null;
    private WeakReference<ActivityFrame> mActivity;

    public GoodsProvider(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
        // The listener receives a generic MultiItem, so the instanceof check guards the cast
        // before the product id is read.
        setOnItemClickListener(new OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem data) {
                if (mActivity != null && IntentUtils.isActivityAlive((Activity) mActivity.get())) {
                    if (data instanceof ProductBuyerItem) {
                        ProductBuyerItem item = (ProductBuyerItem) data;
                        Router.startProductDetail((Activity) mActivity.get(), item.getProductId());
                    }
                }
            }
        });
    }

    /**
     * Returns this for chaining. The new type applies to rows bound afterwards; rows already on
     * screen keep their type until they are rebound.
     */
    public GoodsProvider setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_favorite_product;
    }

    @Override
    protected void convert(MultiViewHolder holder, ProductBuyerItem item, int position) {
        ProductImageView ivImg = (ProductImageView) holder.findView(R.id.iv_img);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvPrice = (TextView) holder.findView(R.id.tv_price);
        TextView tvCount = (TextView) holder.findView(R.id.tv_count);
        ImageView ivFlag = (ImageView) holder.findView(R.id.iv_flag);
        TextView tvCountryName = (TextView) holder.findView(R.id.tv_country_name);
        TextView tvShopName = (TextView) holder.findView(R.id.tv_shop_name);
        RoundButton rbDiscount = (RoundButton) holder.findView(R.id.rb_discount);
        TextView tvOldPrice = (TextView) holder.findView(R.id.tv_old_price);

        // Set only when configured, and never reset to the layout's value by this provider.
        if (mScaleType != null) {
            ivImg.setScaleType(mScaleType);
        }
        ImageLoader2.displayImageWithPlaceholder(ivImg, item.getImageUrl(), R.drawable.def_shop_logo, R.drawable.def_shop_logo);
        ImageLoader2.displayImage(ivFlag, item.getSalerCountryIconUrl());
        ViewUtils.setText(tvName, item.getTitle());
        ViewUtils.setText(tvPrice, item.getSinglePriceCurrentRange());
        ViewUtils.setText(tvCount, item.getSaledCountText());
        ViewUtils.setText(tvCountryName, item.getSalerCountry());
        ViewUtils.setText(tvShopName, item.getSalerShopName());

        // A non-empty discount text is the only trigger for the struck-through original price and
        // the discount badge. Both are hidden together otherwise, so a recycled row does not keep
        // them.
        if (StringUtils.isNotEmpty(item.getDiscountText())) {
            ViewUtils.show(tvOldPrice, rbDiscount);
            SpanUtils.applySpans(tvOldPrice, new SpanItem().setText(item.getSinglePriceOriginRange()).setStrikethrough(true));
        } else {
            ViewUtils.hide(tvOldPrice, rbDiscount);
        }

        // isTop chooses between setTop and remove on every bind, so the marker state always
        // follows the current item.
        if (item.isTop()) {
            ivImg.setTop();
        } else {
            ivImg.remove();
        }
    }
}
