/*
 * Gson-mapped detail of a buyer's order that adds to the inherited list-item fields the per-stage
 * timestamps, the address, adjustment info, both parties' user info, tracking entries and the
 * payment trade number. Most members are plain accessors. getTotalOrderSummaryList turns the order
 * number, the trade number and the timestamps into label/value rows for display. A few overrides
 * change how the inherited status text and paid amount are returned.
 */
package com.syrarex.app.ui.fragment.order;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.AdjustInfo;
import com.syrarex.app.bean.cart.BuyerOrderListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyerOrderDetailBean extends BuyerOrderListItem {

    /**
     * Stage timestamps read from the JSON. A value of 0 or below marks a stage that has not
     * happened and is left out of the summary; positive values are formatted with
     * XUtils.timeStampConvert.
     */
    @SerializedName(value = "time_pay_submit")
    private int timePaySubmit;
    @SerializedName(value = "time_pay_confirm")
    private int timePayConfirm;
    @SerializedName(value = "time_saler_adjust")
    private int timeSalerAdjust;
    @SerializedName(value = "time_saler_change_price")
    private int timeSalerChangePrice;
    @SerializedName(value = "time_saler_confirm")
    private int timeSalerConfirm;
    @SerializedName(value = "time_deliver")
    private int timeDeliver;
    @SerializedName(value = "time_finish")
    private int timeFinish;
    @SerializedName(value = "time_buyer_confirm")
    private int timeBuyerConfirm;
    @SerializedName(value = "time_buyer_cancel")
    private int timeBuyerCancel;

    /**
     * Returned as mapped, so it is null when the payload has no address_info.
     */
    @SerializedName(value = "address_info")
    private UserAddressBean mAddressBean;
    /**
     * May be absent from the payload; getAdjustInfo substitutes an empty AdjustInfo for null.
     */
    @SerializedName(value = "adjust_info")
    private AdjustInfo mAdjustInfo;

    @SerializedName(value = "user_info_buyer")
    private UserBean userInfoBuyer;

    /**
     * Returned as the same list. Gson leaves it null when shipping_tracking is missing.
     */
    @SerializedName(value = "shipping_tracking")
    private ArrayList<ShippingTracking> shippingTrackings;

    public ArrayList<ShippingTracking> getShippingTrackings() {
        return shippingTrackings;
    }

    public void setShippingTrackings(ArrayList<ShippingTracking> shippingTrackings) {
        this.shippingTrackings = shippingTrackings;
    }

    @SerializedName(value = "user_info_saler")
    private UserBean userInfoSaler;

    /**
     * Shown in the summary only when it is non-empty.
     */
    @SerializedName(value = "payment_trade_number")
    private String paymentTradeNumber;

    public String getPaymentTradeNumber() {
        return paymentTradeNumber;
    }

    public int getTimePaySubmit() {
        return timePaySubmit;
    }

    public int getTimePayConfirm() {
        return timePayConfirm;
    }

    public int getTimeSalerAdjust() {
        return timeSalerAdjust;
    }

    public int getTimeSalerChangePrice() {
        return timeSalerChangePrice;
    }

    public int getTimeSalerConfirm() {
        return timeSalerConfirm;
    }

    public int getTimeDeliver() {
        return timeDeliver;
    }

    public int getTimeFinish() {
        return timeFinish;
    }

    public int getTimeBuyerConfirm() {
        return timeBuyerConfirm;
    }

    public int getTimeBuyerCancel() {
        return timeBuyerCancel;
    }

    @Override
    public String getBuyerStatusText() {
        // Wraps the inherited status text in the str_format_order_state format instead of
        // returning it raw.
        return ViewUtils.getString(R.string.str_format_order_state, buyerStatusText);
    }

    public AdjustInfo getAdjustInfo() {
        // Never returns null: a missing adjust_info yields a new empty AdjustInfo on each call.
        return OptionalHolder.of(mAdjustInfo).orElse(new AdjustInfo());
    }

    @Override
    public double getAmountPayed() {
        // Returns the inherited stored field directly.
        return amountPayed;
    }

    @Override
    public String getAmountPayedText() {
        return amountPayedText;
    }

    public UserAddressBean getAddressBean() {
        return mAddressBean;
    }

    public UserBean getUserInfoBuyer() {
        return userInfoBuyer;
    }

    public void setUserInfoBuyer(UserBean userInfoBuyer) {
        this.userInfoBuyer = userInfoBuyer;
    }

    public UserBean getUserInfoSaler() {
        return userInfoSaler;
    }

    public void setUserInfoSaler(UserBean userInfoSaler) {
        this.userInfoSaler = userInfoSaler;
    }

    /**
     * Builds the rows in a fixed order. First come a header row with an empty value and the order
     * number, then the payment trade number if it is non-empty, then each positive timestamp in
     * the order below. For example, with only the insert and pay-confirm times set and no trade
     * number, the result is four rows: header, order number, insert time, confirm time.
     */
    public ArrayList<NameValue> getTotalOrderSummaryList() {
        ArrayList<NameValue> list = new ArrayList<>();
        NameValue order = new NameValue(ViewUtils.getString(R.string.str_order_info), "");
        list.add(order);
        NameValue orderId = new NameValue(ViewUtils.getString(R.string.str_order_id), getOrderNumber());
        list.add(orderId);
        if (StringUtils.isNotEmpty(getPaymentTradeNumber())) {
            NameValue payOrderId = new NameValue(ViewUtils.getString(R.string.str_payment_trade_number), getPaymentTradeNumber());
            list.add(payOrderId);
        }
        // The insert time is inherited from the list item and uses the same positive check as the
        // timestamps in this class.
        if (getTimeInsert() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_under_order_time), XUtils.timeStampConvert(getTimeInsert()));
            list.add(time);
        }

        if (getTimePaySubmit() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_submit_under_order_time), XUtils.timeStampConvert(getTimePaySubmit()));
            list.add(time);
        }
        if (getTimePayConfirm() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_confirm_under_order_time), XUtils.timeStampConvert(getTimePayConfirm()));
            list.add(time);
        }

        if (getTimeSalerAdjust() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_saler_adjust_order_time), XUtils.timeStampConvert(getTimeSalerAdjust()));
            list.add(time);
        }
        if (getTimeSalerChangePrice() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_saler_adjust_price_time), XUtils.timeStampConvert(getTimeSalerChangePrice()));
            list.add(time);
        }
        if (getTimeSalerConfirm() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_saler_confrim_under_order_time), XUtils.timeStampConvert(getTimeSalerConfirm()));
            list.add(time);
        }
        // Buyer confirmation is listed before delivery and finish whatever the actual times, so
        // rows follow the code's order rather than sorting by time.
        if (getTimeBuyerConfirm() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_buyer_confrim_under_order_time), XUtils.timeStampConvert(getTimeBuyerConfirm()));
            list.add(time);
        }

        if (getTimeDeliver() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_saler_deliver_time), XUtils.timeStampConvert(getTimeDeliver()));
            list.add(time);
        }
        if (getTimeFinish() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_saler_deal_under_order_time), XUtils.timeStampConvert(getTimeFinish()));
            list.add(time);
        }
        if (getTimeBuyerCancel() > 0) {
            NameValue time = new NameValue(ViewUtils.getString(R.string.str_buyer_cancel_under_order_time), XUtils.timeStampConvert(getTimeBuyerCancel()));
            list.add(time);
        }
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        return list;
    }
}
