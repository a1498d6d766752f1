/*
 * Second-level category whose children are third-level entries, read through XUtils.filterEmpty.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.ClassifyBean;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class TwoClassifyItem extends ClassifyBean {

    public ArrayList<ClassifyBean> list;

    public ArrayList<ClassifyBean> get() {
        return XUtils.filterEmpty(list);
    }

    /**
     * Puts an entry labelled with the localized "all" text at index 0. It copies this item's key,
     * image and parent, so choosing it selects this category itself.
     */
    public ArrayList<ClassifyBean> getAddAll() {
        ArrayList<ClassifyBean> list = XUtils.filterEmpty(this.list);
        ClassifyBean bean = new ClassifyBean();
        bean.name = ViewUtils.getString(R.string.str_all);
        bean.key = key;
        bean.imageUrl = imageUrl;
        bean.parent = parent;
        list.add(0, bean);
        return list;
    }
}
