/*
 * Gson-mapped summary of the buyer's own profile: shop id, account amounts as text, base user
 * data, counters and settings. isShowOpenShop combines the shop id with the licence status to
 * decide whether the open-shop entry applies. getLicenceStatusDesc turns the licence status into
 * an HTML snippet whose text and colour depend on that status. getCountInfo never returns null,
 * while getSettingInfo can.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserBean;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

public class BuyerBaseInfo extends BaseBean {
    /**
     * Stays 0 when the key is missing, which isShowOpenShop treats as having no shop.
     */
    @SerializedName("shop_id")
    private int shopId;

    @SerializedName("account_balance_text")
    private String accountBalanceText;//账户余额

    @SerializedName("account_accumulated_income_text")
    private String accountAccumulatedIncomeText;//累计收入

    @SerializedName("account_not_recorded_text")
    private String accountNotRecordedText;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getAccountBalanceText() {
        return accountBalanceText;
    }

    public void setAccountBalanceText(String accountBalanceText) {
        this.accountBalanceText = accountBalanceText;
    }

    public String getAccountAccumulatedIncomeText() {
        return accountAccumulatedIncomeText;
    }

    public void setAccountAccumulatedIncomeText(String accountAccumulatedIncomeText) {
        this.accountAccumulatedIncomeText = accountAccumulatedIncomeText;
    }

    public String getAccountNotRecordedText() {
        return accountNotRecordedText;
    }

    public void setAccountNotRecordedText(String accountNotRecordedText) {
        this.accountNotRecordedText = accountNotRecordedText;
    }

    @SerializedName("base_info")
    private UserBean baseInfo;

    @SerializedName("count_info")
    private CountInfoBean countInfo;

    public CountInfoBean getCountInfo() {
        // A missing count block yields a fresh CountInfoBean whose counters are all 0.
        return OptionalHolder.of(countInfo).orElse(new CountInfoBean());
    }

    public void setCountInfo(CountInfoBean countInfo) {
        this.countInfo = countInfo;
    }

    @SerializedName("setting_info")
    private SettingInfoBean settingInfo;

    /**
     * Can return null, unlike getCountInfo, so callers must check it as the two status methods
     * below do.
     */
    public SettingInfoBean getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfoBean settingInfo) {
        this.settingInfo = settingInfo;
    }

    public boolean isShowOpenShop() {
        // && binds tighter than ||: shopId 0 gives true; shopId 12 with licence status 2 gives
        // true; shopId 12 with status 3 gives false; shopId 12 with no settingInfo gives false.
        return shopId == 0 || settingInfo != null && settingInfo.licenceStatus != 3;
    }

    public String getLicenceStatusDesc() {
        // The grey "not set" text is the default. It is kept for status 0, for null settingInfo
        // and for any status outside 1 to 3.
        String info = String.format("<meta http-equiv='Content-Type' content='charset=UTF-8'><font color='#bbbbbb'>%1$s</font>",
                ViewUtils.getString(R.string.str_ying_ye_zhi_zhao_not_setting));//未设置
        if (settingInfo != null) {
            // Each case rebuilds the same meta-plus-font markup and changes only the colour and
            // string: red for 1 and 2, green for 3.
            switch (settingInfo.getLicenceStatus()) {
                case 0:
                    break;
                case 1:
                    info = String.format("<meta http-equiv='Content-Type' content='charset=UTF-8'><font color='#f54b37'>%1$s</font>",
                            ViewUtils.getString(R.string.str_ying_ye_zhi_zhao_going));//审核中
                    break;
                case 2:
                    info = String.format("<meta http-equiv='Content-Type' content='charset=UTF-8'><font color='#f54b37'>%1$s</font>",
                            ViewUtils.getString(R.string.str_ying_ye_zhi_zhao_refused));//未通过
                    break;
                case 3:
                    info = String.format("<meta http-equiv='Content-Type' content='charset=UTF-8'><font color='#02bb00'>%1$s</font>",
                            ViewUtils.getString(R.string.str_ying_ye_zhi_zhao_success));//审核完结
                    break;
            }
        }
        return info;
    }

    /**
     * Per-user counters; any key absent from the JSON leaves its counter at 0.
     */
    public static class CountInfoBean {

        @SerializedName("favorite_product")
        private int favoriteProduct;//收藏的商品数量

        @SerializedName("followed_shop")
        private int followedShop;//关注的店铺数

        @SerializedName("recent_visit")
        private int recentVisit;//最近访问

        @SerializedName("order_pending_payment")
        private int orderPendingPayment;//待支付订单数量

        @SerializedName("order_to_be_deliverd")
        private int orderToBeDeliverd;//待发货订单数量

        @SerializedName("order_shipped")
        private int orderShipped;//已发订单数量

        @SerializedName("order_refund")
        private int orderRefund;//退款订单数量


        public int getFavoriteProduct() {
            return favoriteProduct;
        }

        public void setFavoriteProduct(int favoriteProduct) {
            this.favoriteProduct = favoriteProduct;
        }

        public int getFollowedShop() {
            return followedShop;
        }

        public void setFollowedShop(int followedShop) {
            this.followedShop = followedShop;
        }

        public int getRecentVisit() {
            return recentVisit;
        }

        public void setRecentVisit(int recentVisit) {
            this.recentVisit = recentVisit;
        }

        public int getOrderPendingPayment() {
            return orderPendingPayment;
        }

        public void setOrderPendingPayment(int orderPendingPayment) {
            this.orderPendingPayment = orderPendingPayment;
        }

        public int getOrderToBeDeliverd() {
            return orderToBeDeliverd;
        }

        public void setOrderToBeDeliverd(int orderToBeDeliverd) {
            this.orderToBeDeliverd = orderToBeDeliverd;
        }

        public int getOrderShipped() {
            return orderShipped;
        }

        public void setOrderShipped(int orderShipped) {
            this.orderShipped = orderShipped;
        }

        public int getOrderRefund() {
            return orderRefund;
        }

        public void setOrderRefund(int orderRefund) {
            this.orderRefund = orderRefund;
        }
    }

    /**
     * Licence data plus account, address and email-notify settings; it can be absent entirely,
     * which the outer getters and isShowOpenShop allow for.
     */
    public static class SettingInfoBean {

        @SerializedName("licence_image_url")
        private String licenceImageUrl;

        @SerializedName("licence_status")
        private int licenceStatus;//0未设置，1等待审核，2审核不通过，3：审核通过 已审核

        public String getLicenceImageUrl() {
            return licenceImageUrl;
        }

        public void setLicenceImageUrl(String licenceImageUrl) {
            this.licenceImageUrl = licenceImageUrl;
        }

        public int getLicenceStatus() {
            return licenceStatus;
        }

        public void setLicenceStatus(int licenceStatus) {
            this.licenceStatus = licenceStatus;
        }


        /**
         * Like the other int fields, these stay 0 when the key is missing.
         */
        @SerializedName("count_account")
        private int countAccount;

        @SerializedName("count_address")
        private int countAddress;

        @SerializedName("receive_email_notify")
        private int receiveEmailNotify;

        public int getCountAccount() {
            return countAccount;
        }

        public void setCountAccount(int countAccount) {
            this.countAccount = countAccount;
        }

        public int getCountAddress() {
            return countAddress;
        }

        public void setCountAddress(int countAddress) {
            this.countAddress = countAddress;
        }

        public int getReceiveEmailNotify() {
            return receiveEmailNotify;
        }

        public void setReceiveEmailNotify(int receiveEmailNotify) {
            this.receiveEmailNotify = receiveEmailNotify;
        }
    }
}
