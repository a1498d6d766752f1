/*
 * Settings-style row that holds label and icon resource ids, an optional description string, an
 * arrow flag and a description color. Each setter returns this, so calls can be chained after the
 * constructor.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;

public class DescItem extends IDItem {

    public int text;
    public int icon;
    public String desc;
    public boolean showArrow = true;

    /**
     * Holds a color resource id, not a resolved color value.
     */
    public int descTextColor = R.color.c_888888;

    public DescItem setDescTextColor(int descTextColor) {
        this.descTextColor = descTextColor;
        return this;
    }

    public DescItem(int id) {
        super(id);
    }

    /**
     * Looks the resource up at once and stores the text; a later setDesc(String) call replaces it.
     */
    public DescItem setDesc(int id) {
        desc = ViewUtils.getString(id);
        return this;
    }

    public DescItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public DescItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public DescItem setText(int text) {
        this.text = text;
        return this;
    }

    public DescItem showArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }
}
