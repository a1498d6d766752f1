/*
 * Binds a product grid card (title, current and original price ranges, shop, seller country and
 * flag, image) and opens the product detail on tap. It also chooses where the discount badge goes.
 * The price row is measured, and if it is too wide for half the screen minus 30dp, the second
 * discount layout is used instead of the first. The original price is struck through only when a
 * discount text exists.
 */
package com.syrarex.app.ui.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.util.Uiutils;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.lang.ref.WeakReference;

public class ProductProvider extends BaseMultiAdapter<ProductBuyerItem> {
    /**
     * The activity is held weakly so the adapter doesn't pin it. It is also used in convert to
     * read the screen width.
     */
    private WeakReference<ActivityFrame> mContext;

    public ProductProvider(ActivityFrame context) {
        mContext = new WeakReference<ActivityFrame>(context);
        setOnItemClickListener(new OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // The tap is ignored once the activity is gone or the item is not a product.
                if (mContext != null && mContext.get() != null && item instanceof ProductBuyerItem) {
                    ProductBuyerItem product = (ProductBuyerItem) item;
                    Router.startProductDetail(mContext.get(), product.getProductId());
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_product;
    }

    @Override
    protected void convert(MultiViewHolder helper, ProductBuyerItem item, int position) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_price, item.getSinglePriceCurrentRange());
        // The same original price and discount text are written into both layout variants, so
        // whichever is shown later already has its text.
        helper.setText(R.id.rb_src_price, item.getSinglePriceOriginRange());
        helper.setText(R.id.rb_src_price2, item.getSinglePriceOriginRange());
        helper.setText(R.id.tv_shop_name, item.getSalerShopName());
        helper.setText(R.id.tv_country_name, item.getSalerCountry());
        helper.setText(R.id.rb_zhekou, item.getDiscountText());
        helper.setText(R.id.rb_zhekou2, item.getDiscountText());

        helper.loadImage(R.id.iv_flag, item.getSalerCountryIconUrl());
        ImageLoader2.displayImage(helper.getImageView(R.id.iv_img), item.getImageUrl());

        LinearLayout ll_price = (LinearLayout) helper.findView(R.id.ll_price);
        // Measuring with UNSPECIFIED in both directions gives the price row's natural width,
        // unbounded by its parent, before it is laid out.
        ll_price.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The threshold is half the screen width minus 30dp. For example, a 1080px-wide screen at
        // density 3 gives 540 - 90 = 450px, and a price row measuring 460px switches to
        // ll_zhekou2.
        int width = Uiutils.getScreenWidth(mContext.get()) / 2;
        int otherWith = Uiutils.dip2px(mContext.get(), 30);


        // The discount layouts appear only for a logged-in user with a non-empty discount text.
        // Otherwise both are hidden.
        if (UserHelper.isLogin() && !TextUtils.isEmpty(item.getDiscountText())) {
            if (ll_price.getMeasuredWidth() >= width - otherWith) {
                helper.hideView(R.id.ll_zhekou1);
                helper.showView(R.id.ll_zhekou2);
            } else {
                helper.showView(R.id.ll_zhekou1);
                helper.hideView(R.id.ll_zhekou2);
            }
        } else {
            helper.hideView(R.id.ll_zhekou1);
            helper.hideView(R.id.ll_zhekou2);
        }

        RoundButton rb_src_price = (RoundButton) helper.findView(R.id.rb_src_price);
        // With no discount, the badge is hidden and any strike-through left from a recycled row is
        // cleared. With a discount, the original price is struck and given 8dp rounding on two
        // corners.
        if (StringUtils.isEmpty(item.getDiscountText())) { // 没有打折
            helper.hideView(R.id.rb_zhekou);
            com.fast.library.view.ViewUtils.clearStrikeThrough(rb_src_price);
        } else {
            helper.showView(R.id.rb_zhekou);
            com.fast.library.view.ViewUtils.setStrikeThrough(rb_src_price);
            rb_src_price.setCorners(0, ViewUtils.dp2px(8), ViewUtils.dp2px(8), 0);
        }
    }
}
