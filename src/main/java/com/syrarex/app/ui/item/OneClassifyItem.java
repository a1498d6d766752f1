/*
 * Top-level category that holds second-level children. get() returns them through
 * XUtils.filterEmpty, and setSeeMore sets the flag one way only, with no method to clear it.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.ClassifyBean;

import java.util.ArrayList;

public class OneClassifyItem extends ClassifyBean {
    public ArrayList<TwoClassifyItem> list;

    public ArrayList<TwoClassifyItem> get() {
        return XUtils.filterEmpty(list);
    }

    private boolean isSeeMore = false;

    public boolean isSeeMore() {
        return isSeeMore;
    }

    public OneClassifyItem setSeeMore() {
        isSeeMore = true;
        return this;
    }
}
