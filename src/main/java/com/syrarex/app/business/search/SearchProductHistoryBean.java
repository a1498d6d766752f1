/*
 * Keeps the product search keywords, newest first, with no duplicates and at most MAX_COUNT
 * entries. addHistory loads the stored bean, puts the new key first, copies the older entries and
 * saves the result, or saves a new single-entry bean when hasHistory finds nothing stored.
 * getHistory returns the stored list.
 */
package com.syrarex.app.business.search;

import com.syrarex.app.bean.BaseBean;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class SearchProductHistoryBean extends BaseBean {
    private static final int MAX_COUNT = 20;
    private ArrayList<String> list;

    public static void addHistory(String key) {
        if (hasHistory()) {
            SearchProductHistoryBean bean = BaseBean.get(SearchProductHistoryBean.class);
            ArrayList<String> array = new ArrayList<>();
            array.add(key);
            // The loop skips earlier copies of the key and stops once 20 entries are collected.
            // Example: from [a, b, c], adding b gives [b, a, c]; from 20 distinct entries, adding
            // a new key drops the oldest one.
            for (int i = 0; i < bean.list.size() && array.size() != MAX_COUNT; i++) {
                if (!StringUtils.isEqual(key, bean.list.get(i))) {
                    array.add(bean.list.get(i));
                }
            }
            bean.list = array;
            bean.save();
        } else {
            SearchProductHistoryBean bean = new SearchProductHistoryBean();
            bean.list = new ArrayList<>();
            bean.list.add(key);
            bean.save();
        }
    }

    public static ArrayList<String> getHistory() {
        SearchProductHistoryBean bean = BaseBean.get(SearchProductHistoryBean.class);
        return bean.list;
    }

    public static boolean hasHistory() {
        SearchProductHistoryBean bean = BaseBean.get(SearchProductHistoryBean.class);
        if (bean == null || bean.list == null || bean.list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
