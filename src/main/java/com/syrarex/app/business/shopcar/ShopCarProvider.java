/*
 * Binds one cart product row: selection mark, quantity stepper, name, spec, price and image, the
 * invalid label, and a swipe delete action. Inactive items lose the image click and the stepper
 * listener and hide their selection mark. Active items send stepper taps to ShopCarHelper as edit
 * or delete requests, and the helper later applies the outcome to the list. The Activity is held
 * through a WeakReference, and each use checks that it is still present.
 */
package com.syrarex.app.business.shopcar;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.NumberUtils;
import com.fast.library.view.GeneralImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.lang.ref.WeakReference;

public class ShopCarProvider extends BaseMultiAdapter<CartOrderProductItem> {
    private WeakReference<Activity> mContext;
    private ShopCarHelper mShopCarHelper;

    public ShopCarProvider(Activity context, ShopCarHelper helper) {
        mContext = new WeakReference<>(context);
        this.mShopCarHelper = helper;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_car_goods;
    }

    @Override
    protected void convert(final MultiViewHolder helper, final CartOrderProductItem item, final int position) {
        final SwipeMenuLayout swipeMenuLayout = helper.findView(R.id.swipe_layout);
        final GeneralImageView iv_selected = helper.findView(R.id.iv_selected);
        // The check mark is read from the helper's selection map on every bind, so
        // notifyDataSetChanged after a toggle repaints it.
        boolean hasSelectGoods = mShopCarHelper.hasSelectGoods(item.getItemId());
        iv_selected.setSelected(hasSelectGoods);
        ImageView ivImage = helper.findView(R.id.iv_img);
        final AmountView amoutView = helper.findView(R.id.amout_view);
        // Each bind sets the limit and the count again, and sets or clears the listeners below, so
        // a row view that is bound again does not keep the previous item's handlers.
        amoutView.setMaxNumber(Integer.MAX_VALUE);
        amoutView.setCurrentNum(item.getQuantity());
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_spec, item.getSpecificName());
        helper.setText(R.id.tv_price, item.getUnitPriceText());
        ImageLoader2.displayImage(ivImage, item.getImageUrl());
        if (!item.isIsActive()) {
            ivImage.setOnClickListener(null);
            amoutView.setOnAmountClickListener(null);
            ViewUtils.hide(iv_selected);
        } else {
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mContext && null != mContext.get()) {
                        Router.startProductDetail(mContext.get(), item.getProductId());
                    }
                }
            });
            amoutView.setMinNumber(-1);
            amoutView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                @Override
                public void onAmountAdd(int amount) {
                    // The stepper does not change itself here: the request is the shown count plus
                    // one. For example, 3 asks the helper for 4.
                    mShopCarHelper.editGoods(item, amoutView, amount + 1);
                }

                @Override
                public void onAmountSub(int amount) {
                    int num = amount - 1;
                    // Reducing from 1 gives 0, which turns into a delete request instead of a
                    // quantity edit of 0.
                    if (num > 0) {
                        mShopCarHelper.editGoods(item, amoutView, num);
                    } else {
                        mShopCarHelper.delGoods(item, position);
                    }
                }

                @Override
                public void onAmountNumberClick(int amount, int max) {
                    if (null != mContext && null != mContext.get())
                        DialogCenter.InputBuilder.create(mContext.get())
                                .setInputType(InputType.TYPE_CLASS_NUMBER)
                                .setTextSize(14)
                                .setHint(String.valueOf(amount))
                                .setTitle(R.string.str_adjust_quantity)
                                .show(new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String javaParam, String o) {
                                        // The typed text is turned into an int by
                                        // NumberUtils.toInt and sent to the helper unchanged.
                                        int quatity = NumberUtils.toInt(o);
                                        mShopCarHelper.editGoods(item, amoutView, quatity);
                                    }
                                });
                }
            });
            iv_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShopCarHelper.selectGoods(item);
                }
            });
            ViewUtils.show(iv_selected);
        }
        // The delete action is bound for active and inactive items alike. The swipe menu is closed
        // before the request.
        helper.setOnClickListener3(R.id.tv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenuLayout.smoothCloseMenu();
                mShopCarHelper.delGoods(item, position);
            }
        });
        helper.setVisible(R.id.tv_invalid, !item.isIsActive());
    }
}
