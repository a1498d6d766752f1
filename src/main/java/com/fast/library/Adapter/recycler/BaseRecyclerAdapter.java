/*
 * RecyclerView adapter that keeps its own copy of the items, inflates each row from the layout the
 * subclass gives for its view type and hands binding to convert. A single click listener per
 * holder reports taps with the row's current adapter position.
 */
package com.fast.library.Adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-list RecyclerView adapter: subclasses give the layout per view type and bind each item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Used only for its context when inflating rows.
     */
    private final RecyclerView recyclerView;

    private final List<T> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * item的布局资源id
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * 绑定数据
     */
    public abstract void convert(RecyclerViewHolder holder, T item, int position, int viewType);

    /**
     * Replaces the items with a copy of the list (null empties it) and rebinds.
     */
    public void refresh(List<T> items) {
        // Copies into the owned list, so later changes to the caller's list do not reach the
        // adapter.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; changes made through it need a notify call to show.
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // Set once per holder rather than per bind; the position and the listener are read at tap
        // time, so moves and a later setOnItemClickListener still apply, and taps while the row
        // has no position are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The view type comes from the holder, which is what getItemViewType gave when it was
        // created (0 unless a subclass overrides it).
        convert(holder, data.get(position), position, holder.getItemViewType());
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
