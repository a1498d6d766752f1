/*
 * Keeps the shop search keywords, newest first, with no duplicates and at most MAX_COUNT entries,
 * working the same way as SearchProductHistoryBean. addHistory moves or inserts the key at the
 * front and saves, and getHistory and hasHistory read the stored bean.
 */
package com.syrarex.app.business.search;

import com.syrarex.app.bean.BaseBean;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class SearchShopHistoryBean extends BaseBean {
    private static final int MAX_COUNT = 20;
    private ArrayList<String> list;

    public static void addHistory(String key) {
        if (hasHistory()) {
            SearchShopHistoryBean bean = BaseBean.get(SearchShopHistoryBean.class);
            ArrayList<String> array = new ArrayList<>();
            array.add(key);
            // Example: from [x, y], adding y gives [y, x]. Copying stops at 20 entries, so the
            // oldest entry falls off.
            for (int i = 0; i < bean.list.size() && array.size() != MAX_COUNT; i++) {
                if (!StringUtils.isEqual(key, bean.list.get(i))) {
                    array.add(bean.list.get(i));
                }
            }
            bean.list = array;
            bean.save();
        } else {
            SearchShopHistoryBean bean = new SearchShopHistoryBean();
            bean.list = new ArrayList<>();
            bean.list.add(key);
            bean.save();
        }
    }

    public static ArrayList<String> getHistory() {
        SearchShopHistoryBean bean = BaseBean.get(SearchShopHistoryBean.class);
        return bean.list;
    }

    public static boolean hasHistory() {
        SearchShopHistoryBean bean = BaseBean.get(SearchShopHistoryBean.class);
        if (bean == null || bean.list == null || bean.list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
