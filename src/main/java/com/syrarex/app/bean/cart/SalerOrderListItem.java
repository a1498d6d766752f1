/*
 * Seller-view order summary filled by Gson from JSON, holding ids, buyer identity, timestamps, two
 * status codes with their display text, and amounts kept both as numbers and as text. Only
 * buyerStatus drives the state predicates: each compares it with one fixed code and is false when
 * it is null. The nested order detail and refund list are held as parsed.
 * getCartProductOrderStateTextColor picks a color resource from the buyer status, and
 * SalerOrderDetail extends this class and overrides the buyer status text.
 */
package com.syrarex.app.bean.cart;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SalerOrderListItem {

    /**
     * Numeric order id, separate from the string orderNumber that getOrderNumberShow formats.
     */
    @SerializedName("order_id")
    private int                  orderId;
    @SerializedName("payment_trade_number")
    private String               paymentTradeNumber;
    @SerializedName("order_number")
    private String               orderNumber;
    @SerializedName("user_id_buyer")
    private int                  userIdBuyer;
    @SerializedName("user_name_buyer")
    private String               userNameBuyer;
    @SerializedName("buyer_country_icon_url")
    private String               buyerCountryIconUrl;
    @SerializedName("user_id_saler")
    private int                  userIdSaler;
    /**
     * The time fields are ints that stay 0 when their keys are missing; apart from timeInsert they
     * have getters only, so only deserialization sets them.
     */
    @SerializedName("time_insert")
    private int                  timeInsert;

    @SerializedName("time_pay_submit")
    private int                  timePaySubmit;
    @SerializedName("time_pay_confirm")
    private int                  timePayConfirm;
    @SerializedName("time_saler_adjust")
    private int                  timeSalerAdjust;
    @SerializedName("time_saler_change_price")
    private int                  timeSalerChangePrice;
    @SerializedName("time_saler_confirm")
    private int                  timeSalerConfirm;
    @SerializedName("time_deliver")
    private int                  timeDeliver;

    @SerializedName("time_finish")
    private int                  timeFinish;
    @SerializedName("time_buyer_confirm")
    private int                  timeBuyerConfirm;
    @SerializedName("time_buyer_cancel")
    private int                  timeBuyerCancel;


    /**
     * Status code that every is... predicate compares against; buyerStatusText is the display form
     * as sent, not derived from it.
     */
    @SerializedName("buyer_status")
    private String               buyerStatus;
    /**
     * Protected so SalerOrderDetail can read the raw value when it formats it; getBuyerStatusText
     * in this class returns it unformatted.
     */
    @SerializedName("buyer_status_text")
    protected String               buyerStatusText;
    /**
     * Seller status and its text are stored and exposed, but no method here branches on them.
     */
    @SerializedName("saler_status")
    private String               salerStatus;
    @SerializedName("saler_status_text")
    private String               salerStatusText;
    /**
     * Each amount has a double and a matching text field as sent; no setter keeps the pair in
     * sync, so setting one leaves the other unchanged.
     */
    @SerializedName("amount_total")
    private double               amountTotal;
    @SerializedName("amount_total_text")
    private String               amountTotalText;
    @SerializedName("amount_payed")
    private double               amountPayed;
    @SerializedName("amount_payed_text")
    private String               amountPayedText;
    @SerializedName("amount_remain")
    private double               amountRemain;
    @SerializedName("amount_remain_text")
    private String               amountRemainText;
    /**
     * Nested order detail, returned as parsed and null when order_detail is missing.
     */
    @SerializedName("order_detail")
    private OrderDetail          orderDetail;

    /**
     * Refund records for this order, null when refund_list is absent.
     */
    @SerializedName("refund_list")
    private ArrayList<OrderRefundListItem> refundList;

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

    //订单编号显示
    public String getOrderNumberShow(){
        // Inserts the raw orderNumber into the str_format_order_id format string through
        // ViewUtils, so it reads Android resources at call time.
        return ViewUtils.getString(R.string.str_format_order_id,orderNumber);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getUserIdBuyer() {
        return userIdBuyer;
    }

    public void setUserIdBuyer(int userIdBuyer) {
        this.userIdBuyer = userIdBuyer;
    }

    public String getUserNameBuyer() {
        return userNameBuyer;
    }

    public void setUserNameBuyer(String userNameBuyer) {
        this.userNameBuyer = userNameBuyer;
    }

    public String getBuyerCountryIconUrl() {
        return buyerCountryIconUrl;
    }

    public void setBuyerCountryIconUrl(String buyerCountryIconUrl) {
        this.buyerCountryIconUrl = buyerCountryIconUrl;
    }

    public int getUserIdSaler() {
        return userIdSaler;
    }

    public void setUserIdSaler(int userIdSaler) {
        this.userIdSaler = userIdSaler;
    }

    public int getTimeInsert() {
        return timeInsert;
    }

    public void setTimeInsert(int timeInsert) {
        this.timeInsert = timeInsert;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public String getBuyerStatusText() {
        return buyerStatusText;
    }

    public void setBuyerStatusText(String buyerStatusText) {
        this.buyerStatusText = buyerStatusText;
    }

    public String getSalerStatus() {
        return salerStatus;
    }

    public void setSalerStatus(String salerStatus) {
        this.salerStatus = salerStatus;
    }

    public String getSalerStatusText() {
        return salerStatusText;
    }

    public void setSalerStatusText(String salerStatusText) {
        this.salerStatusText = salerStatusText;
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getAmountTotalText() {
        return amountTotalText;
    }

    public void setAmountTotalText(String amountTotalText) {
        this.amountTotalText = amountTotalText;
    }

    public double getAmountPayed() {
        return amountPayed;
    }

    public void setAmountPayed(double amountPayed) {
        this.amountPayed = amountPayed;
    }

    public String getAmountPayedText() {
        return amountPayedText;
    }

    public void setAmountPayedText(String amountPayedText) {
        this.amountPayedText = amountPayedText;
    }

    public double getAmountRemain() {
        return amountRemain;
    }

    public void setAmountRemain(double amountRemain) {
        this.amountRemain = amountRemain;
    }

    public String getAmountRemainText() {
        return amountRemainText;
    }

    public void setAmountRemainText(String amountRemainText) {
        this.amountRemainText = amountRemainText;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public ArrayList<OrderRefundListItem> getRefundList() {
        return refundList;
    }

    public void setRefundList(ArrayList<OrderRefundListItem> refundList) {
        this.refundList = refundList;
    }

    //待付款
    public boolean isPedingPayment() {
        // The constant comes first, so a null or differently cased status gives false; the other
        // predicates below follow the same rule.
        return "PENDING_PAYMENT".equals(buyerStatus);
    }
    //支付审核中
    public boolean isPaymentPendingAudit(){
        return "PAYMENT_PENDING_AUDIT".equals(buyerStatus);
    }
    //待卖家确认
    public boolean isPendingSalerConfirm() {
        return "PENDING_SALER_CONFIRM".equals(buyerStatus);
    }

    //待买家确认
    public boolean isPendingBuyerConfirm() {
        return "PENDING_BUYER_CONFIRM".equals(buyerStatus);
    }

    //待卖家发货
    public boolean isPendingShipping() {
        return "PENDING_SHIPPING".equals(buyerStatus);
    }
    //待确认收货
    public boolean isPendingReceipt() {
        return "PENDING_RECEIPT".equals(buyerStatus);
    }

    //已完成
    public boolean isFinished() {
        // Example: buyerStatus "FINISHED" makes only this predicate true, since each predicate
        // tests a different constant.
        return "FINISHED".equals(buyerStatus);
    }

    //退货中/处理中
    public boolean isProcessingRefundOrReturn() {
        return "PROCESSING_REFUND_OR_RETURN".equals(buyerStatus);
    }

    //买家取消
    public boolean isBuyerCanceled() {
        return "BUYER_CANCELED".equals(buyerStatus);
    }

    //卖家关闭
    public boolean isSalerClosed() {
        return "SALER_CLOSED".equals(buyerStatus);
    }

    public String getCartProductOrderStateText(){
        return "";

    }

    public int getCartProductOrderStateTextColor(){

        // Buyer-cancelled and seller-closed orders get R.color.c_888888, and every other status,
        // including null or unknown, falls through to R.color.price; for example "SALER_CLOSED"
        // gives c_888888 and "FINISHED" gives price. Both are resource ids, not color values, so
        // callers must resolve them before use.
        if(isBuyerCanceled() || isSalerClosed()){
            return R.color.c_888888;
        }

        return R.color.price;

    }

}
