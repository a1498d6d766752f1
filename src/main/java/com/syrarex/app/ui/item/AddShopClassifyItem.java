/*
 * List item whose text is read from a string resource once, in the constructor, and is fixed after
 * that.
 */
package com.syrarex.app.ui.item;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.ViewUtils;

public class AddShopClassifyItem implements MultiItem {

    private String content;

    public AddShopClassifyItem(int id) {
        content = ViewUtils.getString(id);
    }

    public String getContent() {
        return content;
    }
}
