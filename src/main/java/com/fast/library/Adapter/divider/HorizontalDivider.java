package com.fast.library.Adapter.divider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Horizontal lines between the rows of a vertical list, full width.
 */
public class HorizontalDivider extends DividerDecoration {

    private HorizontalDivider(int size, int color, boolean showLastDivider) {
        super(LinearLayoutManager.VERTICAL, size, color, 0, 0, showLastDivider);
    }

    /**
     * All sizes and colours are resource ids.
     */
    public static class Builder {

        private final Context context;

        private int size;

        private int color;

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

        /**
         * Also draws a line below the last row.
         */
        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDivider build() {
            return new HorizontalDivider(size, color, showLastDivider);
        }
    }
}
