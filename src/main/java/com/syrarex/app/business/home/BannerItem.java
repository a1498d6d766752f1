/*
 * Holds the banner entries for the home list; the list is never null, and the constructor copies
 * the given beans into it and ignores null.
 */
package com.syrarex.app.business.home;

import com.syrarex.app.bean.BannerBean;
import com.fast.library.Adapter.multi.MultiItem;

import java.util.ArrayList;

public class BannerItem implements MultiItem{

    public ArrayList<BannerBean> items =new ArrayList<>();

    public BannerItem() {
    }

    public BannerItem(ArrayList<BannerBean> data) {
        if(data!=null){
            items.clear();
            items.addAll(data);
        }
    }
}
