/*
 * Shows a single row of tabs as a RecyclerView and can keep a ViewPager in step with it. Setup
 * goes beginBuilder, then add, setupViewPager and setCurrent, then commit, which runs init once
 * with the collected settings. init makes one pager page per tab, lays the tabs out as grid
 * columns, and sends tab clicks back through setCurrent. The private BottomProvider keeps the
 * selected index and draws each cell's colours, icon state and badge. Any public call that reaches
 * checkAdapter before commit throws.
 */
package com.syrarex.app.view.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.Adapter.viewpager.PageInfo;
import com.fast.library.Adapter.viewpager.ViewPagerAdapter;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;

public class BottomNavigationView extends RecyclerView {

    /**
     * Stays null until commit, which is how checkAdapter detects calls made too early.
     */
    private MultiTypeAdapter2 mAdapter;

    /**
     * Kept so setCurrent and showBadge can reach the ViewPager and the item list; a later
     * beginBuilder replaces it.
     */
    private Builder mBuilder;

    private BottomProvider mBottomProvider = new BottomProvider();

    private ViewPagerAdapter mViewPagerAdapter;

    private OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    public BottomNavigationView(Context context) {
        super(context);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds one page per item in the same order, so a tab's index is also its pager page index.
     */
    private ArrayList<PageInfo> createFragments(Builder builder) {
        ArrayList<PageInfo> datas = new ArrayList<>(builder.mItems.size());
        for (BottomNavigationItem item : builder.mItems) {
            datas.add(new PageInfo(item.clazz));
        }
        return datas;
    }

    private void init(Context context, Builder builder) {
        if (builder.mViewPager != null) {
            mViewPagerAdapter = new ViewPagerAdapter(builder.fragmentManager, context, createFragments(builder));
            builder.mViewPager.setAdapter(mViewPagerAdapter);
            // The limit equals the tab count, so the pager keeps every page alive; with 4 tabs the
            // limit is 4.
            builder.mViewPager.setOffscreenPageLimit(builder.mItems.size());
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new MultiTypeAdapter2<>(new Items());
        mAdapter.register(BottomNavigationItem.class, mBottomProvider);
        // Set directly because the provider is bound to the adapter and given items only further
        // down, and setCurrentPosition checks those items.
        mBottomProvider.current = builder.current;
        mBottomProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem data) {
                // A click switches tabs unless a listener is set and its onInterruptLogin returns
                // true, which leaves the selection as it was.
                if (mOnNavigationItemSelectedListener == null || !mOnNavigationItemSelectedListener.onInterruptLogin(position)) {
                    setCurrent(position);
                }
            }
        });
        mBottomProvider.bindAdapter(mAdapter);
        // The span count equals the item count, so each tab gets one equal column in a single row;
        // 5 items give 5 columns.
        setLayoutManager(new GridLayoutManager(context, builder.mItems.size()));
        setAdapter(mAdapter);
        mAdapter.setItems(builder.mItems);
        if (builder.mViewPager != null) {
            builder.mViewPager.setCurrentItem(builder.current);
        }
        // The initial selection is reported only to a listener that was set before commit.
        if (mOnNavigationItemSelectedListener != null) {
            mOnNavigationItemSelectedListener.onNavigationItemSelected(builder.current);
        }
    }

    /**
     * Nothing is shown until commit is called on the returned builder.
     */
    public Builder beginBuilder(FragmentManager fm) {
        mBuilder = new Builder(this, fm);
        return mBuilder;
    }

    /**
     * 设置当前页面
     */
    public void setCurrent(int position) {
        checkAdapter();
        // RecyclerView does not allow adapter notifications during a layout pass, so a call made
        // then is dropped entirely and the pager and listener are not updated either.
        if (!isComputingLayout()) {
            mBottomProvider.setCurrentPosition(position);
            if (mBuilder.mViewPager != null) {
                // Passing false switches pages at once, with no scroll animation.
                mBuilder.mViewPager.setCurrentItem(position, false);
            }
            if (mOnNavigationItemSelectedListener != null) {
                mOnNavigationItemSelectedListener.onNavigationItemSelected(position);
            }
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.mOnNavigationItemSelectedListener = listener;
    }

    public ViewPagerAdapter getViewPagerAdapter() {
        return mViewPagerAdapter;
    }

    /**
     * 获取当前页面
     */
    public int getCurrentPosition() {
        return mBottomProvider.getCurrentPosition();
    }

    /**
     * 显示徽标
     *
     * @param position 显示的位置
     * @param number   显示的数字
     */
    public void showBadge(int position, int number) {
        checkAdapter();
        // A position outside 0 to size minus 1 is ignored without error.
        if (position < 0 || position >= mAdapter.getItems().size()) return;
        if (!isComputingLayout()) {
            BottomNavigationItem item = mBuilder.mItems.get(position);
            // The item is updated in place; passing it as the payload to notifyItemChanged rebinds
            // only that one cell.
            item.badgeNumber = number;
            mAdapter.notifyItemChanged(position, item);
        }
    }

    /**
     * 隐藏徽标
     *
     * @param position 隐藏的位置
     */
    public void hideBadge(int position) {
        // A count of 0 falls into convert's "0 or less" branch, which hides the badge.
        showBadge(position, 0);
    }

    private void checkAdapter() {
        if (mAdapter == null) {
            throw new RuntimeException("请先调用commit绑定数据！");
        }
    }

    /**
     * Must be called from the host's own save step; it asks each pager page to write into the same
     * Bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (getViewPagerAdapter() != null) {
            for (int i = 0; i < getViewPagerAdapter().getCount(); i++) {
                getViewPagerAdapter().getItem(i).onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Collects tabs, an optional pager and a starting index, then hands itself to init on commit.
     */
    public static class Builder {
        private BottomNavigationView mBottomView;
        private ArrayList<BottomNavigationItem> mItems;
        private ViewPager mViewPager;
        private int current = 0;

        private FragmentManager fragmentManager;

        private Builder(BottomNavigationView bottomView, FragmentManager fm) {
            mBottomView = bottomView;
            fragmentManager = fm;
            mItems = new ArrayList<>();
        }

        public Builder add(@StringRes int title,@DrawableRes int normalImg, @DrawableRes int selectImg, Class<?> pager) {
            mItems.add(new BottomNavigationItem(title, normalImg, selectImg, pager));
            return this;
        }

        public Builder setupViewPager(ViewPager mViewPager) {
            this.mViewPager = mViewPager;
            return this;
        }

        /**
         * This index is not range-checked here; it goes straight into the provider and the pager.
         */
        public Builder setCurrent(int current) {
            this.current = current;
            return this;
        }

        public void commit() {
            mBottomView.init(mBottomView.getContext(), this);
        }
    }

    private static class BottomProvider extends BaseMultiAdapter<BottomNavigationItem> {

        /**
         * Compared with each cell's bound position in convert to decide its selected styling.
         */
        private int current = 0;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bottom_view;
        }

        @Override
        protected void convert(MultiViewHolder holder, BottomNavigationItem data, int position) {
            GeneralImageView generalImageView = (GeneralImageView) holder.findView(R.id.general_imageview);
            TextView textView = holder.getTextView(R.id.tv_title);
            // The text colour and the image's selected flag both come from the same current ==
            // position test, so they always agree.
            textView.setTextColor(ViewUtils.getColor(current == position ? data.selectTextColor : data.normalTextColor));
            generalImageView.setSelected(current == position);
            generalImageView.setSelectedImage(data.selectImg)
                    .setPressedImage(data.selectImg)
                    .setDefaultImage(data.normalImg)
                    .updateDrawables();
            com.fast.library.view.ViewUtils.setTextResource(textView, data.title);
            RoundButton roundButton = (RoundButton) holder.findView(R.id.rb_badge);
            // Badge rules: 0 or less hides it, 1 to 99 shows the digits, and more than 99 is
            // capped; 7 shows "7", 150 shows "99+".
            if (data.badgeNumber <= 0) {
                com.fast.library.view.ViewUtils.hide(roundButton);
            } else if (data.badgeNumber > 99) {
                com.fast.library.view.ViewUtils.show(roundButton);
                com.fast.library.view.ViewUtils.setText(roundButton, "99+");
            } else {
                com.fast.library.view.ViewUtils.show(roundButton);
                com.fast.library.view.ViewUtils.setText(roundButton, String.valueOf(data.badgeNumber));
            }
        }

        /**
         * Ignores an empty adapter or an out-of-range index. Otherwise it rebinds every cell,
         * because both the previously selected cell and the new one must be restyled.
         */
        public void setCurrentPosition(int position) {
            if (getAdapter().isEmpty()) return;
            if (position < 0 || position >= getAdapter().getItems().size()) return;
            current = position;
            getAdapter().notifyDataSetChanged();
        }

        public int getCurrentPosition() {
            return current;
        }
    }

    /**
     * Implemented by the host to react to tab changes and to veto clicks.
     */
    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(int position);

        /**
         * Returning true blocks a click from changing the tab; setCurrent called directly does not
         * consult it.
         */
        boolean onInterruptLogin(int position);
    }
}
