/*
 * Draws the shop page header: the follow badge, the logo and background images, the name, and a
 * one-line summary built from the minimum order, product count and business hours. Tapping the
 * follow badge sends a logged-out user to login with a toast. A logged-in user's tap is handed to
 * the IShopDetailOptional callback, which does the actual follow work; this class never changes
 * the badge itself after binding.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.ui.interfaces.IShopDetailOptional;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class ShopDetailHeaderProvider extends BaseMultiAdapter<ShopBaseInfoBean> {

    /**
     * Optional host callback; may be null, in which case follow taps by logged-in users do
     * nothing.
     */
    private IShopDetailOptional optional;
    /**
     * Held strongly and used only as the context for launching the login screen.
     */
    private Activity activity ;

    public ShopDetailHeaderProvider(IShopDetailOptional optional ,Activity activity){
        this.optional = optional ;
        this.activity = activity ;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_detail_header;
    }

    @Override
    protected void convert(MultiViewHolder helper, ShopBaseInfoBean item, int position) {
        ImageView mIvShopFollow = (ImageView)helper.findView(R.id.iv_shop_follow);
        ImageView mIvShopLogo = (ImageView)helper.findView(R.id.iv_shop_logo);
        ImageView mIvShopImg = (ImageView)helper.findView(R.id.iv_shop_img);
        TextView mTvShopName = (TextView)helper.findView(R.id.tv_shop_name);
        TextView mTvShopDesc = (TextView)helper.findView(R.id.tv_shop_desc);


        // The badge image is picked each bind from the item's followed flag, so it only flips
        // after the host updates the bean and the row is bound again.
        com.fast.library.view.ViewUtils.setImage(mIvShopFollow, item.isIsFollowed() ? MultiLanguageConfig.getBigFollowed() : MultiLanguageConfig.getBigNotFollowed());
        // The default shop logo serves as both placeholder and error image, so a missing or failed
        // avatar still shows a logo.
        ImageLoader2.displayImageWithPlaceholder(mIvShopLogo,item.getAvatar(), R.drawable.def_shop_logo,R.drawable.def_shop_logo);
        ImageLoader2.displayImage(mIvShopImg,item.getBackgroundImageUrl());

        com.fast.library.view.ViewUtils.setText(mTvShopName, item.getName());
        // Builds the summary line piece by piece; with a minimum-order text and hours present it
        // reads minimum, comma, product count, two spaces, hours, and with neither it is the
        // formatted count alone.
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(item.getMinimalMoneyText())){
            builder.append(ViewUtils.getString(R.string.str_format_min_dispatch, new Object[]{item.getMinimalMoneyText()}));
            builder.append(",");
        }
        // The product count is always shown, even when the other two parts are empty.
        builder.append(ViewUtils.getString(R.string.str_format_total_product_count_jian, new Object[]{item.getTotalProduct()}));
        if (StringUtils.isNotEmpty(item.getBusinessHours())){
            builder.append("  " );
            builder.append( item.getBusinessHours()) ;
         }
        com.fast.library.view.ViewUtils.setText(mTvShopDesc, builder.toString());

        mIvShopFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs at tap time rather than bind time, so a user who logs in
                // later gets the follow action without a rebind.
                if (!UserHelper.isLogin()){
                    Router.startLogin(activity);
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }
                if (optional != null)
                    optional.followShop();
            }
        });
    }
}
