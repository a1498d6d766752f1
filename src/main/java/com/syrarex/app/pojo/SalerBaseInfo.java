/*
 * Holds a seller's dashboard data: shop and user info, three account amounts as display text, and
 * a block of counters. Shop and counter getters fall back to a fresh empty object, and the user
 * getter falls back to UserHelper.getUser(). The three amount texts are returned as parsed and may
 * be null.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class SalerBaseInfo extends BaseBean {
    @SerializedName("base_info")
    private ShopBaseInfoBean mShopBaseInfoBean;
    @SerializedName("user_info")
    private UserBean         mUserBean;
    @SerializedName("account_balance_text")
    private String           accountBalanceText;
    @SerializedName("account_accumulated_income_text")
    private String           accountAccumulatedIncomeText;
    @SerializedName("account_not_recorded_text")
    private String           accountNotRecordedText;
    @SerializedName("count_info")
    private CountInfo        mCountInfo;

    public ShopBaseInfoBean getShopBaseInfoBean() {
        return OptionalHolder.of(mShopBaseInfoBean).orElse(new ShopBaseInfoBean());
    }

    /**
     * Setting null makes getShopBaseInfoBean return a new empty bean on each call.
     */
    public void setShopBaseInfoBean(ShopBaseInfoBean shopBaseInfoBean) {
        mShopBaseInfoBean = shopBaseInfoBean;
    }

    public UserBean getUserBean() {
        // UserHelper.getUser() runs on every call, even when user_info was parsed, because Java
        // evaluates the orElse argument first.
        return OptionalHolder.of(mUserBean).orElse(UserHelper.getUser());
    }

    public String getAccountBalanceText() {
        return accountBalanceText;
    }

    public String getAccountAccumulatedIncomeText() {
        return accountAccumulatedIncomeText;
    }

    public String getAccountNotRecordedText() {
        return accountNotRecordedText;
    }

    public CountInfo getCountInfo() {
        // A missing count_info gives a new CountInfo whose getters all return "0".
        return OptionalHolder.of(mCountInfo).orElse(new CountInfo());
    }

    /**
     * Counter values arrive as ints and leave as strings for display. A missing key stays 0 and so
     * shows as "0".
     */
    public static class CountInfo {
        @SerializedName("product_category")
        private int productCategory;
        @SerializedName("freight_template")
        private int freightTemplate;
        @SerializedName("unread_message")
        private int unreadMessage;
        @SerializedName("todo_order")
        private int todoOrder;

        public String getProductCategory(){
            return String.valueOf(productCategory);
        }

        public String getFreightTemplate() {
            return String.valueOf(freightTemplate);
        }

        public String getUnreadMessage() {
            return  String.valueOf(unreadMessage);
        }

        public String getTodoOrder() {
            return  String.valueOf(todoOrder);
        }
    }
}
