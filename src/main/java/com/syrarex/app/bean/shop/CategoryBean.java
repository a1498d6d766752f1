/*
 * Wraps a page of top-level classify items with a total, and builds from the filtered rows a list
 * capped at seven items plus a trailing see-more entry.
 */
package com.syrarex.app.bean.shop;

import com.syrarex.app.config.XUtils;
import com.syrarex.app.ui.item.OneClassifyItem;

import java.util.ArrayList;

public class CategoryBean {
    public ArrayList<OneClassifyItem> rows;
    public int total;

    public ArrayList<OneClassifyItem> getOneClassify()
    {
        return XUtils.filterEmpty(rows);
    }
    /**
     * 仅显示7个子类
     */
    public ArrayList<OneClassifyItem> getHomeData()
    {
        ArrayList<OneClassifyItem> data = new ArrayList<>(8);
        ArrayList<OneClassifyItem> oneClassify = getOneClassify();
        for (int i = 0; i < oneClassify.size(); i++) {
            // i <= 6 admits indices 0 to 6: with 10 rows getHomeData returns 8 items, and with 3
            // rows it returns 4.
            if (i <= 6) {
                data.add(oneClassify.get(i));
            }
        }
        data.add(new OneClassifyItem().setSeeMore());
        return data;
    }

}
