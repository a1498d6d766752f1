/*
 * RecyclerView that builds a one-level selection list. startAddItem returns a SelectItem; its
 * chained setters configure a row, and endAddItem appends it to a pending list and returns the
 * view. over() must come after the items are added: it creates a fresh adapter, provider, layout
 * manager and divider and binds the pending list. A tapped row reports its id and data to
 * OnSelectListener. clear drops the pending list, and over does nothing while that list is null.
 */
package com.syrarex.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.Adapter.divider.DividerBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class DialogSelectRecyclerView<T> extends RecyclerView {

    /**
     * Null until the first endAddItem and again after clear. over() passes it to the adapter.
     */
    private ArrayList<SelectItem> mSelectItems;
    private MultiTypeAdapter2 mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ItemDecoration mItemDecoration;
    private OnSelectListener<T> mOnSelectListener;

    public DialogSelectRecyclerView(Context context) {
        this(context, null);
    }

    public DialogSelectRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The default divider has 20 dp horizontal padding on each side and uses the line height
        // and color resources.
        mItemDecoration = new DividerBuilder.Builder(context)
                .setPadding(R.dimen.dp_20, R.dimen.dp_20)
                .setHeight(R.dimen.line)
                .setColor(R.color.line)
                .build();
    }

    public DialogSelectRecyclerView setOnSelectListener(OnSelectListener<T> onSelectListener) {
        mOnSelectListener = onSelectListener;
        return this;
    }

    /**
     * The new item belongs to no list until its endAddItem is called.
     */
    public SelectItem<T> startAddItem() {
        return new SelectItem<>();
    }

    /**
     * Does not touch an adapter that is already set. If no items are added afterwards, over()
     * returns without changing what is shown.
     */
    public DialogSelectRecyclerView clear() {
        if (mSelectItems != null) {
            mSelectItems.clear();
            mSelectItems = null;
        }
        return this;
    }

    /**
     * Each call replaces the adapter and the layout manager.
     */
    public void over() {
        if (mSelectItems != null) {
            mAdapter = new MultiTypeAdapter2(new Items());
            SelectProvider provider = new SelectProvider();
            provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
                @Override
                public void onItemClick(int position, MultiItem itemData) {
                    // Only SelectItem rows are registered, and the cast to T is unchecked, so the
                    // data type must match the listener's T.
                    if (itemData instanceof SelectItem) {
                        SelectItem selectItem = (SelectItem) itemData;
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelectItem(selectItem.id, (T) selectItem.getData());
                        }
                    }
                }
            });
            mAdapter.register(SelectItem.class, provider);
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            if (mItemDecoration != null) {
                // Removing before adding keeps repeated over() calls from stacking the same
                // divider.
                removeItemDecoration(mItemDecoration);
                addItemDecoration(mItemDecoration);
            }
            setLayoutManager(mLinearLayoutManager);
            setAdapter(mAdapter);
            // Items are set after the adapter is attached to this view.
            mAdapter.setItems(mSelectItems);
        }
    }

    /**
     * The previous decoration is removed at once; the new one takes effect at the next over();
     * null means no divider.
     */
    public DialogSelectRecyclerView setItemDecoration(ItemDecoration itemDecoration) {
        if (mItemDecoration != null) {
            removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = itemDecoration;
        return this;
    }

    /**
     * Binds one SelectItem to item_dialog_one_select_item. Each optional part is hidden when its
     * value is absent.
     */
    private class SelectProvider extends BaseMultiAdapter<DialogSelectRecyclerView<T>.SelectItem<T>> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_dialog_one_select_item;
        }

        @Override
        protected void convert(MultiViewHolder holder, DialogSelectRecyclerView<T>.SelectItem<T> data, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
            ImageView ivArrow = (ImageView) holder.findView(R.id.iv_arrow);
            TextView tvDesc = (TextView) holder.findView(R.id.tv_desc);
            // A resource icon above 0 takes precedence over iconUrl. With neither set, the icon is
            // hidden.
            if (data.icon > 0) {
                ivIcon.setImageResource(data.icon);
                com.fast.library.view.ViewUtils.show(ivIcon);
            } else {
                if (StringUtils.isNotEmpty(data.iconUrl)) {
                    com.fast.library.view.ViewUtils.show(ivIcon);
                    ImageLoader2.displayImage(ivIcon, data.iconUrl);
                } else {
                    com.fast.library.view.ViewUtils.hide(ivIcon);
                }
            }
            com.fast.library.view.ViewUtils.setVisible(ivArrow, data.showArrow);
            // An empty title or description is set to gone, so the row collapses around what
            // remains.
            if (StringUtils.isNotEmpty(data.title)) {
                com.fast.library.view.ViewUtils.show(tvTitle);
                com.fast.library.view.ViewUtils.setText(tvTitle, data.title);
            } else {
                com.fast.library.view.ViewUtils.gone(tvTitle);
            }
            if (StringUtils.isNotEmpty(data.desc)) {
                com.fast.library.view.ViewUtils.show(tvDesc);
                com.fast.library.view.ViewUtils.setText(tvDesc, data.desc);
            } else {
                com.fast.library.view.ViewUtils.gone(tvDesc);
            }
        }

    }

    /**
     * Inner (non-static) so that endAddItem can append to the enclosing view's list. Its own T
     * parameter hides the outer one.
     */
    public class SelectItem<T> implements MultiItem {

        /**
         * Reported to the listener on click; it defaults to 0 when never set.
         */
        private int id;
        private int icon;
        private String iconUrl;
        private String title;
        private String desc;
        /**
         * The arrow is shown unless showArrow(false) is called.
         */
        private boolean showArrow = true;
        private T data;

        public SelectItem<T> setId(int id) {
            this.id = id;
            return this;
        }

        public SelectItem<T> setIcon(int iconRes) {
            this.icon = iconRes;
            return this;
        }

        /**
         * Writes a different field from setIcon(int). When both are set, the resource icon wins in
         * convert.
         */
        public SelectItem<T> setIcon(String url) {
            this.iconUrl = url;
            return this;
        }

        public SelectItem<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The string is resolved immediately, not at bind time.
         */
        public SelectItem<T> setTitle(int res) {
            this.title = ViewUtils.getString(res);
            return this;
        }

        public SelectItem<T> setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public SelectItem<T> setDesc(int res) {
            this.desc = ViewUtils.getString(res);
            return this;
        }

        public SelectItem<T> showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public SelectItem<T> setData(T data) {
            this.data = data;
            return this;
        }

        public T getData() {
            return data;
        }

        /**
         * Calling this twice on the same item adds it twice, giving two identical rows.
         */
        public DialogSelectRecyclerView endAddItem() {
            if (mSelectItems == null) {
                mSelectItems = new ArrayList<>();
            }
            mSelectItems.add(this);
            return DialogSelectRecyclerView.this;
        }
    }

    public interface OnSelectListener<T> {
        void onSelectItem(int id, T data);
    }

}
