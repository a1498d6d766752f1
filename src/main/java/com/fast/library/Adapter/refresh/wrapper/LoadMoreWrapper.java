/*
 * Puts one footer row after the wrapped adapter's items and routes each call by position or holder
 * type. The footer's position is the wrapped item count, and every lower position goes to the
 * wrapped adapter unchanged. A data observer forwards the wrapped adapter's change notifications,
 * so both position spaces stay equal. The footer state is one int field, changed by the show...
 * methods, finishLoading and the footer's attach. bind turns that state into the spinner, the text
 * and the row height. The latest footer holder is kept, so updateFooter can redraw it in place
 * without a notify call.
 */
package com.fast.library.Adapter.refresh.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps an adapter and adds one footer row after its items. The footer shows nothing until a
 * show... call: "load more", "loading" (entered by itself when the footer scrolls into view in
 * the load-more state, left by finishLoading), "no more" or "empty". Changes of the wrapped
 * adapter are passed on.
 */
@SuppressWarnings("unchecked")
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's own view types must differ from this value, or its holders would be
     * created as footers.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private static final int STATE_NONE = 0;
    private static final int STATE_LOAD_MORE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_MORE = 3;
    private static final int STATE_EMPTY = 4;

    private final RecyclerView.Adapter adapter;

    /**
     * Starts at STATE_NONE, so a new wrapper has a footer row of height 0 until a show... call.
     */
    private int state = STATE_NONE;

    /**
     * Null until the footer is first created; after that it is the most recently created footer,
     * the one updateFooter rebinds.
     */
    private FooterHolder footerHolder;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The footer always follows the items, so wrapped positions equal outer positions and each
        // range is passed on unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range may hold several items, which notifyItemMoved (one from, one to)
                // cannot express, so the whole list is refreshed.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The footer row count never changes with the state, so rebinding in place is enough and no
     * notify call is made.
     */
    public void showLoadMore() {
        state = STATE_LOAD_MORE;
        updateFooter();
    }

    public void showNoMore() {
        state = STATE_NO_MORE;
        updateFooter();
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        updateFooter();
    }

    /**
     * Ends the loading state: the footer goes back to "load more". Call updateFooter to show it.
     */
    public void finishLoading() {
        // Other states are kept, e.g. after showNoMore a late finishLoading leaves "No more data".
        if (state == STATE_LOADING) {
            state = STATE_LOAD_MORE;
        }
    }

    /**
     * Shows the current state in the footer (if it has been created). It changes the footer views
     * directly, so it is safe inside scroll callbacks.
     */
    public void updateFooter() {
        if (footerHolder != null) {
            footerHolder.bind(state);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        // With 5 items, positions 0..4 are items and 5 is the footer; with an empty adapter,
        // position 0 is the footer.
        return position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The footer row is counted in every state, including STATE_NONE.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Recorded so updateFooter can reach the footer later.
            footerHolder = new FooterHolder(parent);
            return footerHolder;
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class, so position numbers never need adjusting
        // here.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(state);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored for the footer; it is always rebound from the full state.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(state);
        } else {
            adapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            // The footer becomes visible at the end of the list: that is when more is loaded.
            if (state == STATE_LOAD_MORE) {
                // Only LOAD_MORE moves to LOADING, so a reattach while LOADING, NO_MORE or EMPTY
                // leaves the state as it is.
                state = STATE_LOADING;
                ((FooterHolder) holder).bind(state);
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Under a staggered grid the footer spans every column.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Footer lifecycle events are not forwarded, since the wrapped adapter never created that
        // holder.
        if (!(holder instanceof FooterHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded first, so a span lookup the wrapped adapter installs is the one captured below
        // and kept.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The footer takes the whole row of a grid.
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Non-footer positions still use the old lookup. For example, with span count 3 and 6
            // items, position 6 spans 3 and positions 0..5 keep their own sizes.
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridManager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {

        private final ProgressBar progressBar;

        private final TextView textView;

        FooterHolder(ViewGroup parent) {
            // The footer is built in code: a centred horizontal row with a small spinner followed
            // by a text.
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            // Giving it RecyclerView layout params here means bind finds non-null params to
            // resize.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            // 12dp in pixels, e.g. density 2.0 gives 24 px of padding and a 12 px gap before the
            // text.
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(parent.getContext());
            textView.setPadding(padding / 2, 0, 0, 0);
            layout.addView(progressBar);
            layout.addView(textView);
        }

        void bind(int state) {
            // A GONE item still takes its measured height in a RecyclerView, so the hidden footer
            // also gets height 0.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int height = state == STATE_NONE ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            // setLayoutParams requests a new layout, so it is only called when the height actually
            // changes.
            if (params != null && params.height != height) {
                params.height = height;
                itemView.setLayoutParams(params);
            }
            itemView.setVisibility(state == STATE_NONE ? View.GONE : View.VISIBLE);
            // The spinner shows only while loading; the text is chosen by state below.
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            switch (state) {
                case STATE_LOAD_MORE:
                    textView.setText("Load more");
                    break;
                case STATE_LOADING:
                    textView.setText("Loading...");
                    break;
                case STATE_NO_MORE:
                    textView.setText("No more data");
                    break;
                case STATE_EMPTY:
                    textView.setText("No data");
                    break;
                default:
                    // STATE_NONE clears the text.
                    textView.setText(null);
                    break;
            }
        }
    }
}
