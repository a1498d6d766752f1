/*
 * Collects the filters, sort settings and paging of a product list query. The constructor starts
 * it with descending order, the ALL filter and the DEFAULT sort. Values come from the chainable
 * setters or in bulk from a SearchProductParams, and add writes them after PageRequest's offset
 * and limit. Special id, shop id and both price bounds are sent only when non-zero, while
 * dynamic_image_height is always sent as 0 or 1.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class ProductRequest extends PageRequest {
    private String filterKey, sortKey, sortOrder, categoryId, keyword;
    /**
     * 1 asks for the dynamic column layout, 0 for the plain one.
     */
    private int dynamicImageHeight = 0;
    private String countryIds = "";

    //特价专区id
    private int specialId = 0;
    //店铺页面-商品列表
    private int shopId = 0;
    /**
     * Zero means no bound and keeps the parameter out of the request.
     */
    private double priceMin = 0;
    private double priceMax = 0;

    public ProductRequest() {
        this.desc().filterAll().sortDefault();
    }

    /**
     * Copies only the values that are set in params, so empty strings and zero ids never overwrite
     * what this request already holds. A null params changes nothing.
     */
    public ProductRequest addSearchProductParams(SearchProductParams params) {
        if (params != null) {
            if (StringUtils.isNotEmpty(params.countryIds)) {
                this.countryIds = params.countryIds;
            }
            if (StringUtils.isNotEmpty(params.categoryId)) {
                this.categoryId = params.categoryId;
            }

            if (StringUtils.isNotEmpty(params.keyword)) {
                this.keyword = params.keyword;
            }
            if (params.specialId != 0) {
                this.specialId = params.specialId;
            }
            if (params.shopId != 0) {
                this.shopId = params.shopId;
            }
        }
        return this;
    }


    @Override
    public void add(RequestParams params) {
        super.add(params);
        addParams("dynamic_image_height", String.valueOf(dynamicImageHeight));
        if (specialId != 0) {
            addParams("special_id", String.valueOf(specialId));
        }
        if (shopId != 0) {
            addParams("shop_id", String.valueOf(shopId));
        }
        if (priceMin != 0) {
            addParams("price_min", String.valueOf(priceMin));
        }
        if (priceMax != 0) {
            addParams("price_max", String.valueOf(priceMax));
        }
        addParams("country_ids", countryIds);
        addParams("category_id", categoryId);
        addParams("keyword", keyword);
        addParams("filter_key", filterKey);
        addParams("sort_key", sortKey);
        addParams("sort_order", sortOrder);
    }

    /**
     * Joins the names of the given countries with XUtils.joinDot and falls back to defaultStr when
     * the joined text is empty.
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

    //设置国家
    public ProductRequest setCountryId(ArrayList<SystemCountryBean> countryList) {
        // No countries sets countryIds to null; otherwise the ids are joined with XUtils.joinDot.
        if (countryList == null || countryList.size() == 0) {
            countryIds = null;
        } else {
            countryIds = XUtils.joinDot(countryList, new XUtils.IJoinDot<SystemCountryBean>() {
                @Override
                public String convert(SystemCountryBean item) {
                    return item.id + "";
                }
            });
        }
        return this;
    }

    /*商品 */
    //分类
    public ProductRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ProductRequest setKeyWord(String keyWord) {
        this.keyword = keyWord;
        return this;
    }

    //设置价格最大最小值
    public ProductRequest setPriceMinAndMax(double min, double max) {
        // Orders the two bounds, so passing 50 and 10 stores a minimum of 10 and a maximum of 50.
        this.priceMin = Math.min(max, min);
        this.priceMax = Math.max(max, min);
        return this;
    }

    //列配置 展示动态的列
    public ProductRequest setDynamicImageHeight() {
        dynamicImageHeight = 1;
        return this;
    }


    //列配置 取消动态的列
    public ProductRequest cancelDynamicImageHeight() {
        dynamicImageHeight = 0;
        return this;
    }

    //特殊的专区ID
    public ProductRequest setSpecialId(int specialId) {
        this.specialId = specialId;
        return this;
    }

    public ProductRequest setShopId(int shopId) {
        this.shopId = shopId;
        return this;
    }


    //筛选配置
    public ProductRequest filterHot() {
        // The filter, sort and order methods each overwrite a single string, so the last call of
        // each kind wins.
        filterKey = "HOT";
        return this;
    }

    public ProductRequest filterNew() {
        filterKey = "NEW";
        return this;
    }


    public ProductRequest filterAll() {
        filterKey = "ALL";
        return this;
    }

    public ProductRequest filterPeopleBuy() {
        filterKey = "PEOPLE_BUY";
        return this;
    }

    public ProductRequest filterRecommend() {
        filterKey = "RECOMMEND";
        return this;
    }

    public ProductRequest sortDefault() {
        sortKey = "DEFAULT";
        return this;
    }

    public ProductRequest sortPrice() {
        sortKey = "PRICE";
        return this;
    }

    public ProductRequest sortNew() {
        sortKey = "NEW";
        return this;
    }

    public ProductRequest sortDiscount() {
        sortKey = "DISCOUNT";
        return this;
    }

    public ProductRequest asc() {
        sortOrder = "ASCEND";
        return this;
    }

    public ProductRequest desc() {
        sortOrder = "DESCEND";
        return this;
    }
}
