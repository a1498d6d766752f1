/*
 * Each child view is looked up in the item view only on its first findView call and then served
 * from the cache; getTextView goes through the same cache with a cast.
 */
package com.fast.library.Adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Caches child views by id, so binding again skips repeated findViewById lookups.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong T fails with a ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return (TextView) findView(id);
    }
}
