/*
 * Wraps one row view for a RecyclerView and caches child views by id, so repeated binds avoid
 * searching the view tree again. Each helper looks its child up through findView, changes it and
 * returns the holder so calls can chain. Text, background and visibility changes go through
 * ViewUtils, and image URLs through ImageLoader2.
 */
package com.fast.library.Adapter.multi;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

public class MultiViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of child views keyed by view id. It is created only when a non-null view is given.
     */
    private SparseArray<View> views;
    /**
     * 布局View
     */
    private View itemView;

    public MultiViewHolder() {
        super(null);
    }

    public MultiViewHolder(View v) {
        super(v);
        if (v != null) {
            itemView = v;
            views = new SparseArray<>();
        }
    }

    public View getItemView() {
        return itemView;
    }

    //findViewById
    public <T extends View> T findView(int id) {
        // A missing id stores null, and since null is treated as a miss, that id is searched again
        // on each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast. A view of the wrong type fails with ClassCastException where the caller
        // uses the result.
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    //findViewById
    public TextView getTextView(int id) {
        return (TextView) findView(id);
    }

    //findViewById
    public ImageView getImageView(int id) {
        return (ImageView) findView(id);
    }

    //findViewById
    public EditText getEditText(int id) {
        return (EditText) findView(id);
    }

    public MultiViewHolder setText(int id, CharSequence text) {
        ViewUtils.setText(findView(id), text);
        return this;
    }

    public MultiViewHolder setText(int id, int textResId) {
        ViewUtils.setText(findView(id), textResId);
        return this;
    }

    public MultiViewHolder setBackgroundResource(int id, int colorId) {
        ViewUtils.setBackgroundResource(findView(id), colorId);
        return this;
    }

    public MultiViewHolder showView(int id) {
        ViewUtils.showView(findView(id));
        return this;
    }

    public MultiViewHolder hideView(int id) {
        ViewUtils.goneView(findView(id));
        return this;
    }

    /**
     * Hiding goes through goneView, so the view also gives up its layout space.
     */
    public MultiViewHolder setVisible(int id, boolean visible) {
        View v = findView(id);
        if (visible) {
            ViewUtils.showView(v);
        } else {
            ViewUtils.goneView(v);
        }
        return this;
    }

    /**
     * Unlike setVisible, hiding keeps the view's space in the layout.
     */
    public MultiViewHolder setVisibleOrInvisible(int id, boolean visible) {
        View v = findView(id);
        if (visible) {
            ViewUtils.showView(v);
        } else {
            ViewUtils.invisibleView(v);
        }
        return this;
    }

    public MultiViewHolder loadImage(int id, String url) {
        // An empty URL skips loading and leaves whatever image the view already shows.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader2.displayImage((ImageView) findView(id), url);
        }
        return this;
    }

    public MultiViewHolder setImageResource(int id, int imgId) {
        ((ImageView) findView(id)).setImageResource(imgId);
        return this;
    }

    /**
     * Unlike loadImage, the URL is passed on even when it is empty.
     */
    public MultiViewHolder setImageUrl(int id, String url) {
        ImageLoader2.displayImage((ImageView) findView(id), url);
        return this;
    }

    /**
     * Delegates to setOnClickListener3, which sets the listener directly on the child view.
     */
    public MultiViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        return setOnClickListener3(id, listener);
    }

    /**
     * 设置按钮监听
     */
    public MultiViewHolder setOnClickListener3(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }
}
