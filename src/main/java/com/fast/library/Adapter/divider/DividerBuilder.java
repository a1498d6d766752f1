package com.fast.library.Adapter.divider;

import android.content.Context;

/**
 * Builds dividers: create() the grid spacing, Builder a line between list items.
 */
public class DividerBuilder {

    private DividerBuilder() {
    }

    /**
     * Even space between grid cells, see GridDivider.
     *
     * @param spanCount number of columns
     * @param space     space in pixels
     */
    public static GridDivider create(int spanCount, int space) {
        return GridDivider.create(spanCount, space);
    }

    /**
     * Margins are pixels, padding, height and colour are resource ids. Padding and margin both
     * inset the line, so the last one set wins.
     */
    public static class Builder {

        private final Context context;

        private int height;

        private int color;

        private int marginStart;

        private int marginEnd;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMargin(int startPx, int endPx) {
            marginStart = startPx;
            marginEnd = endPx;
            return this;
        }

        public Builder setPadding(int startDimenResId, int endDimenResId) {
            marginStart = DividerDecoration.dimen(context, startDimenResId);
            marginEnd = DividerDecoration.dimen(context, endDimenResId);
            return this;
        }

        public Builder setHeight(int dimenResId) {
            height = DividerDecoration.dimen(context, dimenResId);
            return this;
        }

        public Builder setColor(int colorResId) {
            color = DividerDecoration.color(context, colorResId);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(DividerDecoration.ORIENTATION_AUTO, height, color, marginStart, marginEnd, false);
        }
    }
}
