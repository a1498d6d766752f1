/*
 * Gives each cell of a RecyclerView offsets so the gaps between columns and rows come out the same
 * size, and can paint those gaps in a colour. getItemOffsets finds the cell's column and whether
 * it is in the first row from the layout manager, then splits the space between the cell's left
 * and right sides by column. onDraw later fills the offset area around each visible child.
 * spanCount, size, includeEdge and the paint colour are read on every pass, so a setter takes
 * effect on the next layout or draw.
 */
package com.fast.library.Adapter.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even spacing between the cells of a grid (a plain list counts as one column), painted in a
 * colour. With includeEdge the outer edges get the same space as the gaps between cells.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    /**
     * 0 or less: taken from the layout manager.
     */
    private int spanCount;

    private int size;

    private boolean includeEdge;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused for every child on every draw instead of allocating a Rect inside onDraw.
     */
    private final Rect bounds = new Rect();

    public GridDivider(int spanCount, int size) {
        this.spanCount = spanCount;
        this.size = size;
        paint.setStyle(Paint.Style.FILL);
        // Starts transparent, so a divider made only with create() adds space but paints nothing
        // until setColor is given a non-zero colour.
        paint.setColor(0);
    }

    /**
     * @param spanCount number of columns; 0 or less to take it from the layout manager
     * @param size      space in pixels
     */
    public static GridDivider create(int spanCount, int size) {
        return new GridDivider(spanCount, size);
    }

    /**
     * @param color a colour value, not a resource id; 0 (transparent) paints nothing
     */
    public GridDivider setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public GridDivider color(int color) {
        return setColor(color);
    }

    public GridDivider setSize(int size) {
        this.size = size;
        return this;
    }

    public GridDivider setSpace(int size) {
        return setSize(size);
    }

    public GridDivider setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public GridDivider includeEdge(boolean includeEdge) {
        return setIncludeEdge(includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A spanCount above 0 overrides the layout manager; otherwise getSpanCount gives 1 for a
        // plain list, so column is then always 0.
        int spans = spanCount > 0 ? spanCount : getSpanCount(manager);
        int column;
        boolean firstRow;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            // The span lookup allows for cells wider than one span, so column is the span index
            // and rows are span groups rather than position / spans.
            column = lookup.getSpanIndex(position, spans);
            firstRow = lookup.getSpanGroupIndex(position, spans) == 0;
        } else if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Staggered layout reports the span itself; the first spans positions are taken as the
            // first row.
            firstRow = position < spans;
        } else {
            column = position % spans;
            firstRow = position < spans;
        }
        if (includeEdge) {
            // Example with spans 3 and size 30: the columns get left/right 30/10, 20/20 and 10/30,
            // so every inner gap is 10 + 20 = 30 and both outer edges are 30 too.
            outRect.left = size - column * size / spans;
            outRect.right = (column + 1) * size / spans;
            outRect.top = firstRow ? size : 0;
            outRect.bottom = size;
        } else {
            // Right of column c plus left of column c+1 is exactly size whatever the integer
            // rounding; with spans 3 and size 30 the columns get 0/20, 10/10 and 20/0.
            outRect.left = column * size / spans;
            outRect.right = size - (column + 1) * size / spans;
            // Space goes above every row but the first, so rows are separated without space at the
            // top.
            outRect.top = firstRow ? 0 : size;
        }
    }

    private static int getSpanCount(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    /**
     * Paints the space around each child, i.e. its decorated bounds minus the child itself.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With colour 0 the offsets stay as unpainted space.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            // Decorated bounds include offsets and margins but not the child's translation, so
            // they are shifted to follow an animating child.
            bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
            // Four strips cover the frame: full width above and below the child, then left and
            // right between its top and bottom, so each corner is painted once.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
