/*
 * Binds a shop header row: the country flag, the shop name, a link that opens the shop detail
 * page, and a selection mark that toggles all of that shop's active products through
 * ShopCarHelper.selectShopGoods. The mark is read from hasSelectShop on every bind, so a header
 * for a shop with only inactive products never shows as selected. The Activity is held weakly and
 * checked before navigation.
 */
package com.syrarex.app.business.shopcar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.config.helper.Router;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.view.GeneralImageView;

import java.lang.ref.WeakReference;

public class ShopCarTitleProvider extends BaseMultiAdapter<ShopBaseInfoBean> {
    private WeakReference<Activity> mContext;
    private ShopCarHelper mShopCarHelper;

    public ShopCarTitleProvider(Activity context, ShopCarHelper helper) {
        mContext = new WeakReference<>(context);
        this.mShopCarHelper = helper;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_car_title;
    }

    @Override
    protected void convert(MultiViewHolder helper, final ShopBaseInfoBean item, int position) {
        GeneralImageView iv_selected = helper.findView(R.id.iv_selected);
        ImageView iv_country_flag = helper.findView(R.id.iv_flag);
        ImageLoader2.displayImage(iv_country_flag, item.getCountryIconUrl());
        TextView tvShopName = (TextView) helper.findView(R.id
                .tv_shop_name);
        TextView tvShopHome = (TextView) helper.findView(R.id
                .tv_shop_home);
        ViewUtils.setText(tvShopName, item.getName());
        tvShopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mContext && null != mContext.get()) {
                    Router.startShopDetail(mContext.get(), item.getShopId());
                }
            }
        });
        iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShopCarHelper.selectShopGoods(item.getShopId());
            }
        });
        // The state is set after the listener, from the helper's map, so the next rebind after a
        // toggle refreshes the mark.
        iv_selected.setSelected(mShopCarHelper.hasSelectShop(item.getShopId
                ()));
    }
}
