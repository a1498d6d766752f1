package com.syrarex.app.bean.cart;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Buyer order as listed from the server; BuyerOrderDetailBean adds the detail fields. The status
 * checks read buyerStatus codes. Not abstract: the order list is parsed straight into this class.
 */
public class BuyerOrderListItem {

    @SerializedName("order_id")
    private int orderId;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("user_id_buyer")
    private int userIdBuyer;
    @SerializedName("time_insert")
    private int timeInsert;
    @SerializedName("buyer_status")
    private String buyerStatus;
    /**
     * Protected so BuyerOrderDetailBean can format it in its getBuyerStatusText override.
     */
    @SerializedName("buyer_status_text")
    protected String buyerStatusText;
    @SerializedName("amount_payed")
    protected double amountPayed;
    @SerializedName("amount_payed_text")
    protected String amountPayedText;
    @SerializedName("is_refund_available")
    private boolean isRefundAvailable;
    @SerializedName("order_detail")
    private OrderDetail orderDetail;
    /**
     * Left null when refund_list is missing from the response.
     */
    @SerializedName("refund_list")
    private ArrayList<OrderRefundListItem> refundList;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    //订单编号显示
    public String getOrderNumberShow() {
        return ViewUtils.getString(R.string.str_format_order_id, orderNumber);
    }

    public int getUserIdBuyer() {
        return userIdBuyer;
    }

    public int getTimeInsert() {
        return timeInsert;
    }

    public String getBuyerStatusText() {
        return buyerStatusText;
    }

    /**
     * The raw status text, shown beside the shop in the order list.
     */
    public String getOrderStateText() {
        return buyerStatusText;
    }

    public double getAmountPayed() {
        return amountPayed;
    }

    public String getAmountPayedText() {
        return amountPayedText;
    }

    public boolean isRefundAvailable() {
        return isRefundAvailable;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public ArrayList<OrderRefundListItem> getRefundList() {
        return refundList;
    }

    //待付款
    public boolean isPedingPayment() {
        return "PENDING_PAYMENT".equals(buyerStatus);
    }

    //支付审核中
    public boolean isPaymentPendingAudit() {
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

    /**
     * The product lines carry no state text of their own; the order state shows in the header.
     */
    public String getCartProductOrderStateText() {
        return "";
    }

    /**
     * A color resource id: grey for cancelled or closed orders, the price color otherwise.
     */
    public int getCartProductOrderStateTextColor() {
        if (isBuyerCanceled() || isSalerClosed()) {
            return R.color.c_888888;
        }
        return R.color.price;
    }
}
