/*
 * Shows one shop search hit as two list rows. The first is a header card with the shop's logo,
 * name, follow badge, minimum order, product count, main category and country. The second holds a
 * horizontal RecyclerView of that shop's products. Each product cell is drawn as a normal product
 * or as a "more" cell, chosen per item by its isMore flag. Tapping a normal cell opens that
 * product's detail, while tapping the header or the "more" cell opens the shop's detail; each
 * click handler first checks that the weakly held activity is still alive.
 */
package com.syrarex.app.business.search;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.Router;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiItemDelegate;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class SearchShopProvider {

    public static class Header extends BaseMultiAdapter<SearchShopItem.HeaderItem> {
        /**
         * Held weakly so the adapter does not keep a closed activity reachable; the click handler
         * reads it again on every tap.
         */
        private WeakReference<Activity> mActivity;

        public Header(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
            setOnItemClickListener(new OnItemClickListener<MultiItem>() {
                @Override
                public void onItemClick(int position, MultiItem multiItem) {
                    // The listener is typed on the generic MultiItem, so the instanceof check
                    // guards the cast below; if the activity is gone or finished, the tap does
                    // nothing.
                    if (multiItem instanceof SearchShopItem.HeaderItem && mActivity != null && IntentUtils.isActivityAlive(mActivity.get())) {
                        SearchShopItem.HeaderItem headerItem = (SearchShopItem.HeaderItem) multiItem;
                        Router.startShopDetail(mActivity.get(), headerItem.bean.getShopId());
                    }
                }
            });
        }

        @Override
        protected void convert(MultiViewHolder holder, SearchShopItem.HeaderItem item, int position) {
            ImageView img = holder.findView(R.id.iv_img);
            TextView name = holder.findView(R.id.tv_shop_name);
            TextView minimalAmount = holder.findView(R.id.tv_shop_desc);
            TextView mainTypeTv = holder.findView(R.id.tv_shop_product);
            TextView countryTv = holder.findView(R.id.tv_shop_address);

            // Holders are reused, so the text is cleared before appending; without this each
            // rebind would add to the old text. The result reads as the minimum-dispatch text, one
            // space, then the total-product-count text.
            minimalAmount.setText("");
            minimalAmount.append(ViewUtils.getString(R.string.str_format_min_dispatch, item.bean.getMinimalMoneyText()));
            minimalAmount.append(" ");
            minimalAmount.append(ViewUtils.getString(R.string.str_format_total_product_count_jian, item.bean.getTotalProduct()));

            // The same default shop logo is passed for both drawable arguments, so a missing or
            // failed avatar still shows a logo.
            ImageLoader2.displayImageWithPlaceholder(img, item.bean.getAvatar(), R.drawable.def_shop_logo, R.drawable.def_shop_logo);
            com.fast.library.view.ViewUtils.setText(name, item.bean.getName());
            // Followed shops get the list_followed drawable, and 0 is passed otherwise so a reused
            // holder does not keep a badge from a previous shop.
            com.fast.library.view.ViewUtils.setDrawable(name, item.bean.isIsFollowed() ? R.drawable.list_followed : 0, 1);
            com.fast.library.view.ViewUtils.setText(mainTypeTv, ViewUtils.getString(R.string.str_format_shop_main_self, item.bean.getMainCategory()));
            com.fast.library.view.ViewUtils.setText(countryTv, ViewUtils.getString(R.string.str_format_shop_in_country, item.bean.getCountry()));
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.title_search_shop_header;
        }
    }

    public static class Product extends BaseMultiAdapter<SearchShopItem.ProductItem> {
        /**
         * Only the adapter built in the latest convert call is kept here, because each bind
         * replaces it.
         */
        private MultiTypeAdapter2 adapter;
        private WeakReference<Activity> mActivity;

        public Product(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void convert(MultiViewHolder holder, SearchShopItem.ProductItem item, int position) {
            // A fresh inner adapter is built on every bind. mActivity.get() is read now, so the
            // delegates get whatever activity is still referenced at bind time.
            this.adapter = new MultiTypeAdapter2<>(new Items());
            adapter.register(SearchShopItem.ShopProduct.class, new HorProduct()
                    .register(new HorProduct.NormalProduct(mActivity.get()), new HorProduct.MoreProduct(mActivity.get())));

            RecyclerView horProductRv = (RecyclerView) holder.findView(R.id.rv_items);
            // The strip scrolls horizontally and is not reversed; its layout manager is also set
            // again on every bind.
            horProductRv.setLayoutManager(new LinearLayoutManager(horProductRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            horProductRv.setAdapter(adapter);
            // item.list fills the strip, and the inner adapter picks each cell's delegate through
            // HorProduct.withLinker.
            this.adapter.replaceItems(item.list);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_search_shop_product_list;
        }

        /**
         * One item type, ShopProduct, is served by two delegates, and withLinker picks one per
         * item.
         */
        private static class HorProduct extends MultiTypeAdapter<SearchShopItem.ShopProduct> {

            /**
             * Trailing cell that shows the shop's product count and opens the shop detail through
             * shopProduct.shopId.
             */
            public static class MoreProduct extends MultiItemDelegate<SearchShopItem.ShopProduct> {
                private WeakReference<Activity> mActivity;

                public MoreProduct(Activity pActivity) {
                    this.mActivity = new WeakReference<>(pActivity);
                    setOnItemClickListener(new OnItemClickListener<SearchShopItem.ShopProduct>() {
                        @Override
                        public void onItemClick(int position, SearchShopItem.ShopProduct shopProduct) {
                            // If the activity was collected or finished, the tap is ignored.
                            if (mActivity != null && IntentUtils.isActivityAlive(mActivity.get())) {
                                Router.startShopDetail(mActivity.get(), shopProduct.shopId);
                            }
                        }
                    });
                }

                @Override
                protected int getItemLayoutId() {
                    return R.layout.item_search_shop_more_product;
                }

                @Override
                protected void convert(MultiViewHolder holder, SearchShopItem.ShopProduct item, int position) {
                    // Only the count text is bound; this cell shows no image.
                    holder.setText(R.id.tv_count, ViewUtils.getString(R.string.product_count, item.total));
                }
            }

            /**
             * Product cell that shows the price range and image and opens the product detail using
             * the bean's product id.
             */
            public static class NormalProduct extends MultiItemDelegate<SearchShopItem.ShopProduct> {

                private WeakReference<Activity> mActivity;

                public NormalProduct(Activity activity) {
                    mActivity = new WeakReference<>(activity);
                    setOnItemClickListener(new OnItemClickListener<SearchShopItem.ShopProduct>() {
                        @Override
                        public void onItemClick(int position, SearchShopItem.ShopProduct shopProduct) {
                            if (mActivity != null && IntentUtils.isActivityAlive(mActivity.get())) {
                                Router.startProductDetail(mActivity.get(), shopProduct.bean.getProductId());
                            }
                        }
                    });
                }

                @Override
                protected int getItemLayoutId() {
                    return R.layout.item_search_shop_product;
                }

                @Override
                protected void convert(MultiViewHolder holder, SearchShopItem.ShopProduct item, int position) {
                    holder.setText(R.id.tv_price, item.bean.getSinglePriceCurrentRange());
                    holder.loadImage(R.id.iv_img, item.bean.getImageUrl());
                }
            }

            @Override
            protected Class withLinker(SearchShopItem.ShopProduct item) {
                if (item.isMore) {
                    return MoreProduct.class;
                } else {
                    return NormalProduct.class;
                }
            }
        }
    }
}
