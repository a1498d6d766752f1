/*
 * Pager adapter for a banner: each page view comes from a holder made by HolderCreator and is
 * bound to one item. With loop on, the item list is presented three times over and getRealPosition
 * folds any pager position back into a list index. finishUpdate moves the pager off the first and
 * last positions after each update so swiping can go on in both directions.
 */
package com.fast.library.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fast.library.R;
import com.fast.library.banner.holder.BannerHolder;
import com.fast.library.banner.holder.HolderCreator;
import com.fast.library.banner.view.BannerViewPager;

import java.util.List;

/**
 * 用来展示图片的adapter
 */
public class BannerAdapter<T> extends PagerAdapter {

    protected List<T> items;

    private HolderCreator holderCreator;     // 创建 Holder
    private BannerViewPager viewPager;
    private boolean loop;         // 是否循环

    public BannerAdapter(HolderCreator holderCreator, BannerViewPager viewPager) {
        this.holderCreator = holderCreator;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Example: 4 items with loop give 12 positions; without loop, 4.
        return loop ? getRealCount() * 3 : getRealCount();   // 循环时数据重复三遍
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // Maps a pager position to a list index, e.g. position 9 with 4 items gives 1; with no
        // items it returns 0.
        return position % realCount;
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        // Passing null as convertView means a new holder and view are created for every
        // instantiated page.
        View itemView = getView(realPosition, null, container);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        //这个方法中实现无限轮播
        int position = viewPager.getCurrentItem();
        // When the pager reaches either end position it is moved, without animation, to the
        // position the BannerViewPager reports as its first or last item.
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        try {
            viewPager.setCurrentItem(position, false);
        } catch (Exception e) {

        }
    }

    /**
     * 创建并绑定数据
     */
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerHolder holder;
        if (convertView == null) {
            holder = (BannerHolder) holderCreator.createHolder();
            convertView = holder.createView(parent.getContext());
            convertView.setTag(R.id.banner_item_tag, holder);
        } else {
            holder = (BannerHolder) convertView.getTag(R.id.banner_item_tag);
        }
        // With no items, binding is skipped and the holder's view stays unbound.
        if (items != null && !items.isEmpty()) {
            holder.bindView(parent.getContext(), position, items.get(position));
        }
        return convertView;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
