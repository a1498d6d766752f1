/*
 * Base for an item delegate: subclasses give a layout id and bind an item into a MultiViewHolder
 * through convert. Click and long-click listeners are stored here and read back through the
 * getters. Each setter returns the delegate so calls can be chained.
 */
package com.fast.library.Adapter.multi;

public abstract class MultiItemDelegate<C extends MultiItem> {

    private OnItemClickListener<C> mItemClickListener;

    private OnItemLongClickListener<C> mItemLongClickListener;

    /**
     * item的布局资源id
     */
    protected abstract int getItemLayoutId();

    /**
     * 刷新布局
     */
    protected abstract void convert(MultiViewHolder holder, C item, int position);

    /**
     * A null listener is ignored, so a listener once set cannot be cleared through this method.
     */
    public MultiItemDelegate<C> setOnItemClickListener(OnItemClickListener<C> listener) {
        if (listener != null) {
            mItemClickListener = listener;
        }
        return this;
    }

    /**
     * As with the click setter, null leaves any earlier listener in place.
     */
    public MultiItemDelegate<C> setOnItemLongClickListener(OnItemLongClickListener<C> listener) {
        if (listener != null) {
            mItemLongClickListener = listener;
        }
        return this;
    }

    public OnItemClickListener<C> getOnItemClickListener() {
        return mItemClickListener;
    }

    public OnItemLongClickListener<C> getOnItemLongClickListener() {
        return mItemLongClickListener;
    }

    /**
     * <p/>
     * 回掉的数据item基类实现
     */
    public interface OnItemClickListener<T extends MultiItem> {
        void onItemClick(int position, T item);
    }

    /**
     * 长按事件回掉接口
     */
    public interface OnItemLongClickListener<T extends MultiItem> {
        void onItemLongClick(int position, T item);
    }
}
