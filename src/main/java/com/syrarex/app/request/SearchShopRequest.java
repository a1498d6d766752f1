/*
 * Holds the criteria of a shop search and writes them after PageRequest's offset and limit. The
 * constructor sets descending order and the DEFAULT sort key, and chainable setters change the
 * keyword, category, sort and chosen countries. Country ids are kept in a map, so a repeated id is
 * sent once. country_ids is sent only when at least one id remains.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchShopRequest extends PageRequest {
    private String keyword, sortKey, sortOrder, categoryId, countryNames;
    /**
     * Each key and its value are the same id string, which collapses duplicates.
     */
    private HashMap<String, String> countryIds;

    public SearchShopRequest() {
        this.desc().sortDefault();
    }

    /**
     * A non-empty list adds its ids to those already chosen rather than replacing them. Calling it
     * with ids 3 and 5 and then with 5 and 7 leaves 3, 5 and 7. A null or empty list drops all
     * chosen countries.
     */
    public SearchShopRequest setCountry(ArrayList<SystemCountryBean> countrys) {
        if (countrys != null && !countrys.isEmpty()) {
            if (countryIds == null) {
                countryIds = new HashMap<>();
            }
            for (int i = 0; i < countrys.size(); i++) {
                countryIds.put(String.valueOf(countrys.get(i).id), String.valueOf(countrys.get(i).id));
            }
        } else {
            if (countryIds != null) {
                countryIds.clear();
            }
            countryIds = null;
        }
        return this;
    }

    /**
     * Joins the given countries' names with XUtils.joinDot and uses defaultStr when the result is
     * empty.
     */
    public String getCountryNames(ArrayList<SystemCountryBean> countryList, String defaultStr) {
        StringBuilder countryNames = new StringBuilder(XUtils.joinDot(countryList, new XUtils.IJoinDot<SystemCountryBean>() {
            @Override
            public String convert(SystemCountryBean item) {
                return item.getName();
            }
        }));
        if (countryNames.length() == 0) {
            countryNames.append(defaultStr);
        }
        return countryNames.toString();
    }


    public SearchShopRequest setKeyWord(String keyWord) {
        this.keyword = keyWord;
        return this;
    }

    //分类
    public SearchShopRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }


    //排序配置

    public SearchShopRequest sortDefault() {
        sortKey = "DEFAULT";
        return this;
    }

    public SearchShopRequest sortMinimalMoneyAmount() {
        sortKey = "MINIMAL_MONEY_AMOUNT";
        return this;
    }

    public SearchShopRequest sortTotalProduct() {
        sortKey = "TOTAL_PRODUCT";
        return this;
    }


    public SearchShopRequest asc() {
        sortOrder = "ASCEND";
        return this;
    }

    public SearchShopRequest desc() {
        sortOrder = "DESCEND";
        return this;
    }

    @Override
    public void add(RequestParams params) {
        super.add(params);

        addParams("keyword", keyword);
        addParams("sort_key", sortKey);
        addParams("sort_order", sortOrder);
        addParams("category_id", categoryId);

        if (countryIds != null && !countryIds.isEmpty()) {
            final ArrayList<String> temIds = new ArrayList<>();
            // The ids come out in HashMap iteration order, not in the order they were given.
            for (Map.Entry<String, String> entry : countryIds.entrySet()) {
                temIds.add(entry.getValue());
            }
            addParams("country_ids", XUtils.joinDot(temIds));
        }
    }
}
