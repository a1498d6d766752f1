package com.fast.library.Adapter.multi;

import java.util.HashMap;

/**
 * Gives the layout and binding for one item class of a MultiTypeAdapter2. A provider that answers
 * true from isMultiType splits its items further over the delegates in multiItemViews, keyed by
 * distributeType.
 */
public abstract class BaseMultiAdapter<T extends MultiItem> {

    /**
     * Delegates of a multi-type provider, keyed by the value distributeType gives for an item.
     */
    protected HashMap<String, MultiItemDelegate<T>> multiItemViews;

    private OnItemClickListener<? super T> mItemClickListener;

    private MultiTypeAdapter2 mAdapter;

    /**
     * item的布局资源id
     */
    protected abstract int getItemLayoutId();

    /**
     * 刷新布局
     */
    protected abstract void convert(MultiViewHolder holder, T item, int position);

    /**
     * true when items are bound by the delegates in multiItemViews instead of by this provider.
     */
    public boolean isMultiType() {
        return false;
    }

    /**
     * The multiItemViews key of the delegate for the item; only asked when isMultiType is true.
     */
    protected String distributeType(T item) {
        return null;
    }

    /**
     * The delegate that binds the item, or null when this provider binds it itself.
     */
    MultiItemDelegate<T> getItemDelegate(T item) {
        if (!isMultiType() || multiItemViews == null) {
            return null;
        }
        return multiItemViews.get(distributeType(item));
    }

    public void setOnItemClickListener(OnItemClickListener<? super T> listener) {
        mItemClickListener = listener;
    }

    public OnItemClickListener<? super T> getOnItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Keeps the adapter this provider is registered with; MultiTypeAdapter2.register calls it.
     */
    public void bindAdapter(MultiTypeAdapter2 adapter) {
        mAdapter = adapter;
    }

    public MultiTypeAdapter2 getAdapter() {
        return mAdapter;
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener<T extends MultiItem> {
        void onItemClick(int position, T item);
    }
}
