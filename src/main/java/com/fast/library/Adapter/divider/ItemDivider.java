/*
 * Builds a line decoration between list items from resource ids; the line follows the list
 * orientation and is not drawn after the last item.
 */
package com.fast.library.Adapter.divider;

import android.content.Context;

/**
 * A line between list items, inset by the margins; it follows the list orientation.
 */
public class ItemDivider extends DividerDecoration {

    /**
     * Orientation is passed as ORIENTATION_AUTO and showLastDivider as false, so neither can be
     * set through this builder.
     */
    private ItemDivider(int size, int color, int marginStart, int marginEnd) {
        super(ORIENTATION_AUTO, size, color, marginStart, marginEnd, false);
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

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int dimenResId) {
            // The id becomes pixels at once with the builder's context; left unset, size stays 0,
            // which adds no space and draws nothing.
            size = dimen(context, dimenResId);
            return this;
        }

        public Builder setSize(int dimenResId) {
            return size(dimenResId);
        }

        public Builder color(int colorResId) {
            // Resolved to a colour value right away; left unset it is 0, so the space is kept but
            // nothing is painted.
            color = DividerDecoration.color(context, colorResId);
            return this;
        }

        public Builder setColor(int colorResId) {
            return color(colorResId);
        }

        public Builder margin(int startDimenResId, int endDimenResId) {
            marginStart = dimen(context, startDimenResId);
            marginEnd = dimen(context, endDimenResId);
            return this;
        }

        public ItemDivider build() {
            return new ItemDivider(size, color, marginStart, marginEnd);
        }
    }
}
