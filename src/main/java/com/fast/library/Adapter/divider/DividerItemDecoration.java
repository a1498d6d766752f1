package com.fast.library.Adapter.divider;

import android.content.Context;

/**
 * A line between list items (following the list orientation), built from resource ids; create()
 * gives the grid form instead.
 */
public class DividerItemDecoration extends DividerDecoration {

    private DividerItemDecoration(int size, int color, int marginStart, int marginEnd, boolean showLastDivider) {
        super(ORIENTATION_AUTO, size, color, marginStart, marginEnd, showLastDivider);
    }

    /**
     * Even space of the given pixels between grid cells (columns from the layout manager).
     */
    public static SpaceBuilder create(int size) {
        return new SpaceBuilder(size);
    }

    public static class SpaceBuilder {

        private final int size;

        private int color;

        private SpaceBuilder(int size) {
            this.size = size;
        }

        /**
         * @param color a colour value, not a resource id
         */
        public SpaceBuilder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * @param includeEdge also put the space along the outer edges
         */
        public GridDivider build(boolean includeEdge) {
            return GridDivider.create(0, size).setColor(color).setIncludeEdge(includeEdge);
        }
    }

    /**
     * All sizes and colours are resource ids.
     */
    public static class Builder {

        private final Context context;

        private int size;

        private int color;

        private int marginStart;

        private int marginEnd;

        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeResId(int dimenResId) {
            size = dimen(context, dimenResId);
            return this;
        }

        public Builder colorResId(int colorResId) {
            color = color(context, colorResId);
            return this;
        }

        public Builder marginResId(int startDimenResId, int endDimenResId) {
            marginStart = dimen(context, startDimenResId);
            marginEnd = dimen(context, endDimenResId);
            return this;
        }

        /**
         * Also draws a line after the last item.
         */
        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(size, color, marginStart, marginEnd, showLastDivider);
        }
    }
}
