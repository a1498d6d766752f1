/*
 * Builds a bottom action bar of up to three buttons for one list entry of type T. The item keeps
 * the wrapped entry and up to three labels resolved from string resources. The provider counts the
 * labels that are set and caps each button's width to an even share of the screen. It then shows
 * only labeled buttons with their divider lines and passes the wrapped entry to the matching
 * OnOptionClickListener method. Which buttons appear depends only on which setters the caller
 * used.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.content.Context;
import android.view.View;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

public class OrderListOptionItem<T> implements MultiItem {
    /**
     * Handed back unchanged to the click callbacks; neither the item nor the provider reads it
     * otherwise.
     */
    private T mItem;
    /**
     * Stays unset until its setter runs; an unset or empty label hides that button.
     */
    private String oneButton;
    private String twoButton;
    private String threeButton;

    /**
     * Returns the raw type, so checks on T are lost unless the caller assigns the result to a
     * typed OrderListOptionItem<T>.
     */
    public static <T> OrderListOptionItem create(T item) {
        OrderListOptionItem mItem = new OrderListOptionItem();
        mItem.mItem = item;
        return mItem;
    }

    /**
     * Takes a string resource id and resolves it at once, so the stored label is the text current
     * when the item is built.
     */
    public OrderListOptionItem setOneButton(int oneButton) {
        this.oneButton = ViewUtils.getString(oneButton);
        return this;
    }

    public OrderListOptionItem setTwoButton(int twoButton) {
        this.twoButton = ViewUtils.getString(twoButton);
        return this;
    }

    public OrderListOptionItem setThreeButton(int threeButton) {
        this.threeButton = ViewUtils.getString(threeButton);
        return this;
    }

    public static class OrderListOptionProvider<T> extends BaseMultiAdapter<OrderListOptionItem<T>> {
        /**
         * May be null; every click checks it, so buttons then do nothing.
         */
        private OnOptionClickListener<T> mOnOptionClickListener;

        public OrderListOptionProvider(OnOptionClickListener<T> onOptionClickListener) {
            mOnOptionClickListener = onOptionClickListener;
        }

        @Override
        protected void convert(MultiViewHolder holder, final OrderListOptionItem<T> item, int position) {
            RoundButton oneButton, twoButton, threeButton;
            View line1, line2;
            oneButton = (RoundButton) holder.findView(R.id.rb_one);
            twoButton = (RoundButton) holder.findView(R.id.rb_two);
            threeButton = (RoundButton) holder.findView(R.id.rb_three);
            line1 = holder.findView(R.id.line1);
            line2 = holder.findView(R.id.line2);
            //设置按钮最大宽度
            int count = 0;
            if (StringUtils.isNotEmpty(item.oneButton)) {
                count++;
            }

            if (StringUtils.isNotEmpty(item.twoButton)) {
                count++;
            }

            if (StringUtils.isNotEmpty(item.threeButton)) {
                count++;
            }

            // The cap goes on all three buttons, shown or not, so a hidden button keeps a fitting
            // width if a later bind shows it.
            if (count == 1) {
                setMaxOne(oneButton, twoButton, threeButton, oneButton.getContext());
            } else if (count == 2) {
                setMaxTwo(oneButton, twoButton, threeButton, oneButton.getContext());
            } else if (count == 3) {
                setMaxThree(oneButton, twoButton, threeButton, oneButton.getContext());
            }

            // Visibility, text and listener are set on every bind because row views are reused.
            // The listener captures this item, so a tap reports the entry bound now.
            if (StringUtils.isNotEmpty(item.oneButton)) {
                com.fast.library.view.ViewUtils.visible(oneButton);
                // line1 follows button one and line2 follows button two; button three has no
                // divider of its own.
                com.fast.library.view.ViewUtils.visible(line1);
                oneButton.setText(item.oneButton);
                oneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnOptionClickListener != null) {
                            mOnOptionClickListener.onOneButtonClick(item.mItem);
                        }
                    }
                });
            } else {
                com.fast.library.view.ViewUtils.gone(line1);
                com.fast.library.view.ViewUtils.gone(oneButton);
            }
            if (StringUtils.isNotEmpty(item.twoButton)) {
                com.fast.library.view.ViewUtils.visible(twoButton);
                com.fast.library.view.ViewUtils.visible(line2);
                twoButton.setText(item.twoButton);
                twoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnOptionClickListener != null) {
                            mOnOptionClickListener.onTwoButtonClick(item.mItem);
                        }
                    }
                });
            } else {
                com.fast.library.view.ViewUtils.gone(twoButton);
                com.fast.library.view.ViewUtils.gone(line2);
            }

            if (StringUtils.isNotEmpty(item.threeButton)) {
                com.fast.library.view.ViewUtils.visible(threeButton);
                threeButton.setText(item.threeButton);
                threeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnOptionClickListener != null) {
                            mOnOptionClickListener.onThreeButtonClick(item.mItem);
                        }
                    }
                });
            } else {
                com.fast.library.view.ViewUtils.gone(threeButton);
            }
        }

        /**
         * The max width is the screen width from ScreenUtil minus a margin that grows with the
         * button count (20, 30, 40 dimen). The result is divided evenly among the shown buttons.
         */
        private void setMaxOne(RoundButton oneButton, RoundButton twoButton, RoundButton threeButton, Context context) {
            // getDimensionPixelSize returns pixels, so the screen width from ScreenUtil must be in
            // pixels too for the subtraction to make sense.
            int width = org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(context).getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            oneButton.setMaxWidth(width);
            twoButton.setMaxWidth(width);
            threeButton.setMaxWidth(width);
        }

        private void setMaxTwo(RoundButton oneButton, RoundButton twoButton, RoundButton threeButton, Context context) {
            int width = (org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(context).getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
            oneButton.setMaxWidth(width);
            twoButton.setMaxWidth(width);
            threeButton.setMaxWidth(width);
        }

        private void setMaxThree(RoundButton oneButton, RoundButton twoButton, RoundButton threeButton, Context context) {
            int width = (org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(context).getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_40)) / 3;
            oneButton.setMaxWidth(width);
            twoButton.setMaxWidth(width);
            threeButton.setMaxWidth(width);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_order_bottom_option;
        }
    }

    /**
     * Each method receives the wrapped entry of the row whose button was tapped; the action tied
     * to each button is up to the caller.
     */
    public interface OnOptionClickListener<T> {
        void onOneButtonClick(T object);

        void onTwoButtonClick(T object);

        void onThreeButtonClick(T object);
    }
}
