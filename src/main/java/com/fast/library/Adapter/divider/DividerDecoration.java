package com.fast.library.Adapter.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A coloured line of the given size after each item of a list: below the item in a vertical list,
 * right of it in a horizontal one. The line is inset by the two margins and by the list padding.
 * The last item gets no line unless showLastDivider is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Follow the layout manager (a LinearLayoutManager's orientation, else vertical).
     */
    static final int ORIENTATION_AUTO = -1;

    private final int orientation;

    private final int size;

    private final int marginStart;

    private final int marginEnd;

    private final boolean showLastDivider;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL / HORIZONTAL of the list, or ORIENTATION_AUTO
     * @param size        line thickness in pixels
     * @param color       colour value; 0 (transparent) leaves the space unpainted
     * @param marginStart inset in pixels at the left (vertical list) or top (horizontal list)
     * @param marginEnd   inset in pixels at the right or bottom
     */
    protected DividerDecoration(int orientation, int size, int color, int marginStart, int marginEnd,
                                boolean showLastDivider) {
        this.orientation = orientation;
        this.size = size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.showLastDivider = showLastDivider;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /**
     * Even space of the given pixels between grid cells, see GridDivider (columns are taken from
     * the layout manager).
     */
    public static GridDivider space(int size) {
        return GridDivider.create(0, size);
    }

    static int dimen(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    static int color(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    private boolean isVertical(RecyclerView parent) {
        if (orientation != ORIENTATION_AUTO) {
            return orientation == LinearLayoutManager.VERTICAL;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return showLastDivider || position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0 || size <= 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int left = parent.getPaddingLeft() + marginStart;
                int right = parent.getWidth() - parent.getPaddingRight() - marginEnd;
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            } else {
                int top = parent.getPaddingTop() + marginStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginEnd;
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }

    /**
     * All sizes and colours are resource ids.
     */
    public static class Builder {

        private final Context context;

        private int orientation = ORIENTATION_AUTO;

        private int size;

        private int color;

        private int marginStart;

        private int marginEnd;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The list scrolls vertically: lines are drawn horizontally below the items.
         */
        public Builder vertical() {
            orientation = LinearLayoutManager.VERTICAL;
            return this;
        }

        public Builder size(int dimenResId) {
            size = dimen(context, dimenResId);
            return this;
        }

        public Builder sizeRes(int dimenResId) {
            return size(dimenResId);
        }

        public Builder sizeResId(int dimenResId) {
            return size(dimenResId);
        }

        public Builder color(int colorResId) {
            color = DividerDecoration.color(context, colorResId);
            return this;
        }

        public Builder colorRes(int colorResId) {
            return color(colorResId);
        }

        public Builder colorResId(int colorResId) {
            return color(colorResId);
        }

        public Builder margin(int startDimenResId, int endDimenResId) {
            marginStart = dimen(context, startDimenResId);
            marginEnd = dimen(context, endDimenResId);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(orientation, size, color, marginStart, marginEnd, false);
        }
    }
}
