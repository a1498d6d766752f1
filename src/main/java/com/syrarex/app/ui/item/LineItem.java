/*
 * Separator item whose height, color and side margins are stored in pixels and as a resolved
 * color. The factory methods accept dp values and a color resource id and convert them.
 */
package com.syrarex.app.ui.item;

import android.graphics.Color;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.ViewUtils;

public class LineItem implements MultiItem {
    public int height;
    public int color;
    public int marginLeft;
    public int marginRight;

    /**
     * The defaults are already-converted values: zero sizes and Color.GRAY as an ARGB int rather
     * than a resource id.
     */
    public LineItem() {
        height = 0;
        color = Color.GRAY;
        marginLeft = 0;
        marginRight = 0;
    }

    public static LineItem create(double height) {
        return create(height, R.color.transparent);
    }

    public static LineItem create(double height, int color) {
        return create(height, color, 0, 0);
    }

    public static LineItem create(double height, int color, double marginLeft, double marginRight) {
        LineItem item = new LineItem();
        // Example: create(1) gives a height of dp2px(1), the transparent color resource resolved
        // to a color, and both margins at dp2px(0).
        item.height = ViewUtils.dp2px(height);
        item.color = ViewUtils.getColor(color);
        item.marginLeft = ViewUtils.dp2px(marginLeft);
        item.marginRight = ViewUtils.dp2px(marginRight);

        return item;
    }
}
