/*
 * Base adapter for a row that shows a boxed section: an optional inflated title, a nested
 * RecyclerView filled from the BoxItem's children, and an optional footer. convert first builds a
 * key from the item's JSON and compares it with the last key bound and with the tag on the nested
 * list, returning early when both match. Otherwise it rebuilds the title, reuses the nested list's
 * adapter or creates one (calling initChildAdapter for a new one), applies decoration and layout
 * manager, loads the children, builds the footer and finally calls init. Subclasses customize
 * through the overridable hooks, which by default do nothing or return null or 0.
 */
package com.syrarex.app.ui.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrarex.app.R;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.KeyUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.lang.ref.WeakReference;

public abstract class BoxProvider<M extends BoxItem<T>, T extends MultiItem> extends BaseMultiAdapter<M> {

    /**
     * Reassigned on every bind to the adapter of the nested list just bound, so it always refers
     * to the row bound last.
     */
    protected MultiTypeAdapter2<T> mAdapter;
    /**
     * Held weakly. The hooks that need the activity are skipped once get() returns null.
     */
    protected WeakReference<ActivityFrame> mContext;
    /**
     * Key of the most recently bound item. It is a single field shared by all rows of this
     * provider.
     */
    private String oldData;
    /**
     * Asked for until setItemDecoration returns non-null, then reused for every nested list.
     */
    private RecyclerView.ItemDecoration decoration;
    /**
     * Reset on each bind to the result of setLayoutManager while the activity is referenced. If
     * the activity is gone, the previous value is kept. If the value is still null, an
     * orientation-based LinearLayoutManager is built.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    public BoxProvider(ActivityFrame context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Override to supply the nested list's layout manager. Returning null falls back to
     * setOrientationMode.
     */
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame context) {
        return null;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_box_module;
    }

    @Override
    protected void convert(MultiViewHolder holder, M item, int position) {
        if (item == null || item.getData() == null) {
            return;
        }
        // Skip rebinding when the item content has not changed
        String json = JsonUtils.toJson(item);
        String data = KeyUtils.getKey(json);
        View boundView = holder.findView(R.id.rv_items);
        Object boundKey = boundView.getTag(R.id.rv_items);
        // The row is rebuilt unless the new key equals both oldData and the nested list's tag.
        // Example: binding row A, then B, then A with unchanged content rebuilds A, because
        // oldData now holds B's key. Binding the same row twice in a row with the same content
        // returns early on the second bind.
        if (!StringUtils.isEquals(data, oldData) || boundKey == null || !boundKey.equals(data)) {
            oldData = data;
            boundView.setTag(R.id.rv_items, data);
        } else {
            return;
        }

        FrameLayout flTitle = (FrameLayout) holder.findView(R.id.fl_title);
        // A value of 0 or less hides the title container. Otherwise the old children are removed
        // before inflating, so titles do not stack on rebind.
        if (item.titleLayoutRes > 0) {
            holder.showView(R.id.fl_title);
            flTitle.removeAllViews();
            View headLayout = ViewUtils.inflate(item.titleLayoutRes, flTitle, true);
            initTitle(headLayout, item);
        } else {
            holder.hideView(R.id.fl_title);
        }

        RecyclerView rvItems = (RecyclerView) holder.findView(R.id.rv_items);
        // Nested scrolling is turned off so the inner list does not pass nested scroll events to
        // its parent.
        rvItems.setNestedScrollingEnabled(false);

        // Each row's list gets its own child adapter on its first bind, reused when that row is
        // bound again. initChildAdapter runs only then, and only if the activity is still
        // referenced at that moment.
        mAdapter = (MultiTypeAdapter2<T>) rvItems.getAdapter();
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter2<>(new Items());
            if (mContext != null && mContext.get() != null) {
                initChildAdapter(mContext.get(), mAdapter);
            }
        }

        //分割线
        if (decoration == null) {
            // Receives the nested list's context, not the activity.
            decoration = setItemDecoration(rvItems.getContext());
        }
        if (mContext != null && mContext.get() != null) {
            mLayoutManager = setLayoutManager(mContext.get());
        }
        if (mLayoutManager == null) {
            if (setOrientationMode() == LinearLayout.HORIZONTAL) {
                mLayoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.HORIZONTAL, false);
            } else {
                mLayoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.VERTICAL, false);
            }
        }
        // Removing before adding stops a reused nested list from carrying the same decoration
        // twice.
        if (decoration != null) {
            rvItems.removeItemDecoration(decoration);
            rvItems.addItemDecoration(decoration);
        }

        // The adapter is set again even when it came from this list. setItems then replaces
        // whatever children were shown before.
        rvItems.setLayoutManager(mLayoutManager);
        rvItems.setAdapter(mAdapter);
        mAdapter.setItems(item.getData());

        // setFootLayout is called twice here, so an override must return the same value both
        // times. The footer container is cleared before inflating.
        if (setFootLayout() > 0) {
            holder.showView(R.id.fl_foot);
            FrameLayout flFoot = (FrameLayout) holder.findView(R.id.fl_foot);
            flFoot.removeAllViews();
            View footView = ViewUtils.inflate(setFootLayout(), flFoot, true);
            customFootView(footView);
        } else {
            holder.hideView(R.id.fl_foot);
        }

        init(holder, rvItems, item, position);
    }

    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        return null;
    }

    protected int setFootLayout() {
        return 0;
    }

    protected void initTitle(View titleView, M item) {

    }

    protected void init(MultiViewHolder holder, RecyclerView rvItems, M item, int position) {

    }

    /**
     * Read only when no layout manager was supplied. Any value other than HORIZONTAL gives a
     * vertical list.
     */
    public int setOrientationMode() {
        return LinearLayout.VERTICAL;
    }

    /**
     * Called only for a nested list that had no adapter yet, and only while the activity is still
     * referenced. Configure the new child adapter here.
     */
    public abstract void initChildAdapter(ActivityFrame context, MultiTypeAdapter2<T> adapter);

    protected void customFootView(View footView) {

    }
}
