/*
 * Reads a shop page's user, shop and contact info together with two lists of key-name pairs for
 * filtering and sorting. Both lists are turned into AverageTabLayout.TabEntity objects on demand,
 * and each call builds a new list.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.company.ContactInfo;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.business.search.AverageTabLayout;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopFilterInfo {
    @SerializedName("user_info")
    private UserBean userBean;
    @SerializedName("shop_info")
    private ShopBaseInfoBean shopBaseInfoBean;
    @SerializedName("filter_list")
    private ArrayList<Pairs>           filterList;
    @SerializedName("sort_list")
    private ArrayList<Pairs>           sortList;
    @SerializedName("contact_info")
    private ContactInfo                contactInfo;

    public ShopBaseInfoBean getShopBaseInfoBean() {
        return shopBaseInfoBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public ArrayList<AverageTabLayout.TabEntity > getFilterTabEntiry(){
        return convertTab(filterList);
    }

    public ArrayList<AverageTabLayout.TabEntity> getSortTabEntiry() {
        return convertTab(sortList);
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    /**
     * Copies each pair's name to the tab's name and its key to the tab's data, keeping the order.
     * Null or empty input gives an empty list. For example, one pair with key "price" and name
     * "Price" yields one tab showing "Price" with data "price".
     */
    private ArrayList<AverageTabLayout.TabEntity> convertTab(ArrayList<Pairs> pairs) {
        ArrayList<AverageTabLayout.TabEntity>  tabs    = new ArrayList<>();

        if (pairs != null && !pairs.isEmpty()) {
            for (Pairs p : pairs) {
                AverageTabLayout.TabEntity tab = new AverageTabLayout.TabEntity();
                tab.name = p.name;
                tab.data = p.key;
                tabs.add(tab);
            }
        }
        return tabs;
    }

    public static class Pairs {
        public String key;
        public String name;
    }
}
