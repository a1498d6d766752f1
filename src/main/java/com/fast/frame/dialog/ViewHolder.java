/*
 * Caches child views of one root by id, so repeated lookups of the same id during dialog binding
 * skip findViewById.
 */
package com.fast.frame.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fast.library.view.ViewUtils;

public class ViewHolder {
    private SparseArray<View> views;
    private View rootView;

    private ViewHolder(View rootView) {
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    public static ViewHolder create(View rootView) {
        return new ViewHolder(rootView);
    }

    public <T extends View> T getView(int viewId) {
        // A cache hit returns at once. A miss calls findViewById and stores the result, even a
        // null one; SparseArray.get cannot tell a stored null from a miss, so an absent id is
        // looked up again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        ViewUtils.setText(tv, text);
    }

    public void setText(int viewId, int resId) {
        TextView tv = getView(viewId);
        ViewUtils.setText(tv, resId);
    }

    public void setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        setOnClickListener2(viewId, listener);
    }
}
