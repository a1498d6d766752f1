/*
 * Binds one product row of a cart or order into item_cart_order_product. Image, quantity, title,
 * spec and unit price are filled on every bind, and an order-state label is shown only when the
 * item has state text. The constructor flag then picks one of two modes for every row of the
 * adapter: an amount editor handed to a callback, or a fixed total price.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.business.shopcar.AmountView;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class CartOrderProductProvider extends BaseMultiAdapter<CartOrderProductItem> {
    /**
     * Fixed at construction and read on every convert call, so all rows of one adapter share the
     * same mode.
     */
    private boolean canAdjustAmount = false;

    private OnSetAmountView mOnSetAmountView;

    /**
     * Read-only mode with no callback, so rows show the total price and the amount view stays
     * hidden.
     */
    public CartOrderProductProvider(){
        this(false, null);
    }

    public CartOrderProductProvider(boolean canAdjustAmount,OnSetAmountView onSetAmountView){
        this.canAdjustAmount = canAdjustAmount;
        this.mOnSetAmountView = onSetAmountView;
    }

    @Override
    protected void convert(final MultiViewHolder holder, final CartOrderProductItem item, int position) {
        holder.loadImage(R.id.iv_img, item.getImageUrl());
        holder.setText(R.id.tv_number, "x "+item.getQuantity());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_spec, item.getSpecificName());
        holder.setText(R.id.tv_every_price, item.getUnitPriceText());
        AmountView amountView = (AmountView) holder.findView(R.id.amout_view);
        TextView totalPriceView = (TextView) holder.findView(R.id.tv_total_price);
        TextView orderStateText = (TextView) holder.findView(R.id.tv_order_state);

        if(StringUtils.isNotEmpty(item.getOrderStateText())){
            com.fast.library.view.ViewUtils.visible(orderStateText);
            com.fast.library.view.ViewUtils.setText(orderStateText, item.getOrderStateText());
            // A color of 0 means no color was given, so the view shows its default text color.
            if(orderStateText.getTag(R.id.tv_order_state) == null) {
                // The first bind stores the layout's own ColorStateList on the view, keyed by the
                // label's id. A recycled view that last showed a colored state can then be reset
                // to its default color. Without this cache the previous item's color would stay.
                orderStateText.setTag(R.id.tv_order_state, orderStateText.getTextColors());
            }
            if(item.getOrderStateTextColor() != 0) {
                orderStateText.setTextColor(ViewUtils.getColor(item.getOrderStateTextColor()));
            } else {
                // Restores the cached default, so a row whose item has no color never inherits a
                // color from the item the view showed before.
                orderStateText.setTextColor((ColorStateList) orderStateText.getTag(R.id.tv_order_state));
            }
        } else {
            com.fast.library.view.ViewUtils.gone(orderStateText);
        }

        if(this.canAdjustAmount){
            //可以调整数量
            com.fast.library.view.ViewUtils.invisible(holder.getTextView(R.id.tv_number));
            com.fast.library.view.ViewUtils.visible(amountView);
            com.fast.library.view.ViewUtils.gone(totalPriceView);
            if(mOnSetAmountView != null){
                // The caller sets up the amount view for this item, for example its current
                // quantity and change handling. With no callback the view is shown as it is.
                mOnSetAmountView.settingAmountView(item, amountView);
            }
        }else{
            //不能调整数量,显示总价
            com.fast.library.view.ViewUtils.gone(amountView);
            com.fast.library.view.ViewUtils.visible(totalPriceView);
            // In this mode the quantity label stays visible with "x " plus the quantity, for
            // example "x 3", next to the total.
            com.fast.library.view.ViewUtils.setText(totalPriceView, item.getTotalPriceText());
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_cart_order_product;
    }

    public interface OnSetAmountView{
        void settingAmountView(CartOrderProductItem item, AmountView amountView);
    }
}
