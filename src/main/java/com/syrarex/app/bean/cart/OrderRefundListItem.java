/*
 * Holds one refund record for an order, filled by Gson from JSON whose keys the SerializedName
 * annotations name; the two unannotated fields, state and reason, take their JSON key from the
 * field name. The state string drives the is... predicates, each an exact, case-sensitive match
 * that is false when state is null. getTotalRefundSummaryList turns the refund id, an optional
 * source order number and the positive timestamps into an ordered list of NameValue rows for
 * display, reading every label through ViewUtils.getString from Android string resources.
 */
package com.syrarex.app.bean.cart;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderRefundListItem {

    /**
     * Numeric refund id; the summary list turns it into text by string concatenation, so a missing
     * key shows as "0".
     */
    @SerializedName("refund_id")
    private int                     refundId;

    @SerializedName("service_type")
    private String                  serviceType;

    @SerializedName("service_type_text")
    private String                  serviceTypeText;

    @SerializedName("amount_text")
    private String                  amountText;


    /**
     * Raw state code matched by the predicates below; stateText and stateBarText carry display
     * text as sent and are not derived from it.
     */
    private String                  state;
    private String                  reason;
    @SerializedName("shipping_tracking")
    private ArrayList<ShippingTracking> shippingTrackings;
    @SerializedName("address_info")
    private UserAddressBean         addressInfo;
    @SerializedName("state_text")
    private String                  stateText;
    @SerializedName("state_bar_text")
    private String                  stateBarText;
    /**
     * Each time field is an int that stays 0 when its key is absent; getTotalRefundSummaryList
     * treats any value of 0 or less as not set and leaves its row out.
     */
    @SerializedName("time_insert")
    private int                     timeInsert;
    @SerializedName("time_saler_accept")
    private int                     timeSalerAccept;
    @SerializedName("time_buyer_deliver")
    private int                     timeBuyerDeliver;

    @SerializedName("time_saler_confirm")
    private int                     timeSalerConfirm;
    @SerializedName("time_refund_received")
    private int                     timeRefundReceived;
    @SerializedName("time_buyer_cancel")
    private int                     timeBuyerCancel;
    /**
     * Null when voucher_image_list is absent, since nothing here gives it a default.
     */
    @SerializedName("voucher_image_list")
    private ArrayList<String>       voucherImageList;


    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeText() {
        return serviceTypeText;
    }

    public void setServiceTypeText(String serviceTypeText) {
        this.serviceTypeText = serviceTypeText;
    }

    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ArrayList<ShippingTracking> getShippingTrackings() {
        return shippingTrackings;
    }

    public void setShippingTrackings(ArrayList<ShippingTracking> shippingTrackings) {
        this.shippingTrackings = shippingTrackings;
    }

    public UserAddressBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(UserAddressBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public int getTimeInsert() {
        return timeInsert;
    }

    public void setTimeInsert(int timeInsert) {
        this.timeInsert = timeInsert;
    }

    public int getTimeSalerAccept() {
        return timeSalerAccept;
    }

    public void setTimeSalerAccept(int timeSalerAccept) {
        this.timeSalerAccept = timeSalerAccept;
    }

    public int getTimeBuyerDeliver() {
        return timeBuyerDeliver;
    }

    public void setTimeBuyerDeliver(int timeBuyerDeliver) {
        this.timeBuyerDeliver = timeBuyerDeliver;
    }

    public int getTimeSalerConfirm() {
        return timeSalerConfirm;
    }

    public void setTimeSalerConfirm(int timeSalerConfirm) {
        this.timeSalerConfirm = timeSalerConfirm;
    }

    public int getTimeRefundReceived() {
        return timeRefundReceived;
    }

    public void setTimeRefundReceived(int timeRefundReceived) {
        this.timeRefundReceived = timeRefundReceived;
    }

    public int getTimeBuyerCancel() {
        return timeBuyerCancel;
    }

    public void setTimeBuyerCancel(int timeBuyerCancel) {
        this.timeBuyerCancel = timeBuyerCancel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getStateBarText() {
        return stateBarText;
    }

    public void setStateBarText(String stateBarText) {
        this.stateBarText = stateBarText;
    }

    public ArrayList<String> getVoucherImageList() {
        return voucherImageList;
    }

    public void setVoucherImageList(ArrayList<String> voucherImageList) {
        this.voucherImageList = voucherImageList;
    }

    //待商家处理
    public boolean isPendingSalerHandle() {
        // The constant comes first so a null state yields false instead of throwing; the other
        // state predicates follow the same rule.
        return "PENDING_SALER_HANDLE".equals(state);
    }

    //待买家填写物流
    public boolean isPendingBuyerShipping() {
        return "PENDING_BUYER_SHIPPING".equals(state);
    }

    //待商家收货
    public boolean isPendingSalerReceipt() {
        return "PENDING_SALER_RECEIPT".equals(state);
    }

    //完成
    public boolean isFinished() {
        return "FINISHED".equals(state);
    }

    //买家取消
    public boolean isBuyerCanceled() {
        return "BUYER_CANCELED".equals(state);
    }

    //关闭
    public boolean isClosed() {
        return "CLOSED".equals(state);
    }


    //退款信息-仅退款总额的显示
    public ArrayList<NameValue> getTotalRefundSummaryList(String srcOrderNumber) {
        // Rows come out in a fixed order: the header, the refund number, the optional source order
        // row, then each timestamp row in the order the checks run. Example: with srcOrderNumber
        // empty, timeInsert 100 and every other time 0, the list has three rows: header, refund
        // number, submit time.
        ArrayList<NameValue> nameValueList = new ArrayList<>();
        // Header row whose value is the empty string; it and the refund number row are always
        // added, so the list is never empty.
        nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_refund_info), ""));
        //退款编号
        nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_refund_order_number), "" + getRefundId()));
        //关联源订单
        if (StringUtils.isNotEmpty(srcOrderNumber)) {
            // Added only when StringUtils.isNotEmpty accepts srcOrderNumber, so the row is absent
            // for callers that pass no source order.
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_refund_order_number_with_src_order), srcOrderNumber));
        }
        //申请提交时间
        if (getTimeInsert() > 0) {
            // Each timestamp row is added only for a positive value and formatted through
            // XUtils.timeStampConvert; a negative value is skipped the same way as 0.
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_apply_submit_time), XUtils.timeStampConvert(getTimeInsert())));
        }
        //我答应退款时间
        if (getTimeSalerAccept() > 0) {
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_confirm_refund_time), XUtils.timeStampConvert(getTimeSalerAccept())));
        }
        //买家发货时间
        if (getTimeBuyerDeliver() > 0) {
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_time_buyer_deliver), XUtils.timeStampConvert(getTimeBuyerDeliver())));
        }
        //我确认时间
        if (getTimeSalerConfirm() > 0) {
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_time_saler_confirm), XUtils.timeStampConvert(getTimeSalerConfirm())));
        }
        //退款到账时间
        if (getTimeRefundReceived() > 0) {
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_time_refund_received), XUtils.timeStampConvert(getTimeRefundReceived())));
        }
        //买家取消时间
        if (getTimeBuyerCancel() > 0) {
            nameValueList.add(new NameValue(ViewUtils.getString(R.string.str_cancel_refund_time), XUtils.timeStampConvert(getTimeBuyerCancel())));
        }
        // A new list is built on every call; nothing is cached on the object, so later field
        // changes show up on the next call.
        return nameValueList;
    }


}
