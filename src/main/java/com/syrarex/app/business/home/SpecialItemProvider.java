/*
 * Binds one special topic card: a cover image, an icon, a title and a horizontal strip of up to
 * seven product tiles, plus a more tile when the topic has more products. The tiles are inflated
 * and added by hand on every bind, so the strip is cleared first. The activity is held only
 * weakly. Clicks open the topic detail, a product detail, or a keyword search on the topic title.
 */
package com.syrarex.app.business.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.SearchProductParams;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 首页的专题推荐
 */
public class SpecialItemProvider extends BaseMultiAdapter<SpecialBean> {


    /**
     * Held weakly so that this adapter does not by itself keep the activity alive.
     */
    private WeakReference<Activity> mContext;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_special;
    }

    public SpecialItemProvider(Activity context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(MultiViewHolder helper, final SpecialBean item, int position) {

        //标题图标
        ImageView iv_img = helper.findView(R.id.iv_img);

        //专题标题
        TextView tv_name = helper.findView(R.id.tv_name);

        //专题封面
        ImageView iv_covert = helper.findView(R.id.iv_covert);

        LinearLayout ll_product = helper.findView(R.id.ll_product);

        //设置数据
        ViewUtils.setText(tv_name, item.getTitle());

        ImageLoader2.displayImage(iv_covert, item.getImageUrlCover());
        iv_covert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.startSpecialDetail(mContext.get(), item.getSpecialId());
            }
        });

        ImageLoader2.displayImage(iv_img, item.getImageUrlIcon());

        //商品设置
        ArrayList<ProductBuyerItem> products = item.getProduct();
        // Views are recycled, so the tiles from a previous bind are removed before new ones are
        // added.
        ll_product.removeAllViews();
        // The tile width is a quarter of the screen width after 35dp is taken out; for example, a
        // 1080px screen at 3x density gives (1080 - 105) / 4 = 243px.
        int width = (com.fast.library.utils.ViewUtils.getScreenWidth() - com.fast.library.utils.ViewUtils.dp2px(35)) / 4;
        //最多显示7个
        final int max = 7;
        // Stops at seven tiles or at the list size, whichever is smaller, so an empty product list
        // adds no tiles.
        for (int index = 0; index < max && index < products.size(); index++) {
            //产品信息
            final ProductBuyerItem bean = products.get(index);

            View view = com.fast.library.utils.ViewUtils.inflate(R.layout
                    .item_home_special_product);

            ImageView iv_img2 = view.findViewById(R.id.iv_img);
            TextView tv_name2 = view.findViewById(R.id.tv_name);
            TextView tv_price2 = view.findViewById(R.id.tv_price);
            TextView tv_zhekou2 = view.findViewById(R.id.tv_zhekou);

            //设置数据
            ViewUtils.setText(tv_name2, bean.getTitle());

            ImageLoader2.displayImage(iv_img2, bean.getImageUrl());

            //设置数据
            ViewUtils.setText(tv_name2, bean.getTitle());

            ViewUtils.setText(tv_price2, bean.getSinglePriceCurrentRange());

            //判断折扣是否有效
            if (StringUtils.isNotEmpty(bean.getDiscountText())) {
                // The discount badge appears only for non-empty discount text; otherwise it is set
                // to gone and takes no space.
                ViewUtils.visible(tv_zhekou2);
                ViewUtils.setText(tv_zhekou2, bean.getDiscountText());
            } else {
                ViewUtils.gone(tv_zhekou2);
            }

            // -1 is MATCH_PARENT, so each tile fills the strip's height at the computed width; a
            // 5dp blank view is then added after every tile shown, the last one included.
            ll_product.addView(view, new LinearLayout.LayoutParams(width, -1));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext == null || mContext.get() == null) {
                        return;
                    }
                    Router.startProductDetail(mContext.get(), bean.getProductId());
                }
            });

            //占位
            ll_product.addView(new View(view.getContext()), new LinearLayout.LayoutParams(com.fast.library.utils.ViewUtils.dp2px(5),
                    -1));

        }
        //多于7个时显示总数量

        if (products.size() >= max + 1) {
            // Reached only when there are at least eight products. This extra tile shows the
            // topic's product count, not the number of hidden tiles, and opens a keyword search on
            // the topic title.
            View view = com.fast.library.utils.ViewUtils.inflate(R.layout
                    .item_home_special_product_more);

            TextView tv_count = view.findViewById(R.id.tv_count);
            LinearLayout.LayoutParams cont = new LinearLayout.LayoutParams(width, -1);

            ViewUtils.setText(tv_count, com.fast.library.utils.ViewUtils.getString(R.string.product_count, item
                    .getProductCount()));

            ll_product.addView(view, cont);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext == null || mContext.get() == null) {
                        return;
                    }
                    SearchProductParams.build().setKeyword(item.getTitle()).jump(mContext.get());
                }
            });

        }

    }

}
