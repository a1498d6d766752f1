/*
 * Holds one boxed section: its own list of child items, plus a title layout resource where 0 means
 * no title is shown.
 */
package com.syrarex.app.ui.provider;

import com.fast.library.Adapter.multi.MultiItem;

import java.util.ArrayList;

public class BoxItem<T extends MultiItem> implements MultiItem {

    private ArrayList<T> data = new ArrayList<>();
    public int titleLayoutRes;

    public BoxItem(ArrayList<T> data) {
        this(0, data);
    }

    /**
     * The caller's elements are copied into this item's list, so later changes to the caller's
     * list are not seen here. A null argument leaves the list empty.
     */
    public BoxItem(int titleLayoutRes, ArrayList<T> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.titleLayoutRes = titleLayoutRes;
    }

    public ArrayList<T> getData() {
        return data;
    }

    /**
     * Appends after the existing entries and ignores a null argument.
     */
    public void addData(ArrayList<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }
}
