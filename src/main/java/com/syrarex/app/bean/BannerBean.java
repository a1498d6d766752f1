package com.syrarex.app.bean;

import com.syrarex.app.config.XUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One home banner. type says what a tap opens, and target carries what it needs: a URL for LINK,
 * an id for PRODUCT_DETAIL, SHOP_INDEX and SPECIAL_DETAIL, a keyword for SEARCH_RESULT (the same
 * jump types the messages use). description is the page title for a link.
 */
public class BannerBean {
    public String type;
    public String target;
    @SerializedName("image_url")
    public String imageUrl;
    public String description;

    public boolean isLink() {
        return "LINK".equals(type);
    }

    public boolean isProduct() {
        return "PRODUCT_DETAIL".equals(type);
    }

    public boolean isShop() {
        return "SHOP_INDEX".equals(type);
    }

    public boolean isSpecial() {
        return "SPECIAL_DETAIL".equals(type);
    }

    public boolean isSearch() {
        return "SEARCH_RESULT".equals(type);
    }

    /**
     * The banner list reply. get drops null rows and never returns null.
     */
    public static class Banner {
        private ArrayList<BannerBean> rows;
        public int total;

        public ArrayList<BannerBean> get() {
            return XUtils.filterEmpty(rows);
        }
    }
}
