/*
 * Gson-mapped receiving-account data: a total amount as text, the account's audit status, the
 * account itself, remark details and transfer voucher images. Getters for the account and the
 * voucher list never return null. Three predicates turn the status code into the states the
 * screens check.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.config.XConstant;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankInfo {
    @SerializedName("amount_total_text")
    private String amountTotalText;//金额

    @SerializedName("payment_audit_status")
    private int paymentAuditStatus;//0未填写账户，1待审核，2审核不通过，3审核通过（已经有账户）

    @SerializedName("payment_audit_status_text")
    private String paymentAuditStatus_text;

    private UserAccountBean receiptaccount;

    @SerializedName("remark_info")
    private RemarkInfoBean remarkInfo;

    public String getAmountTotalText() {
        return amountTotalText;
    }

    public UserAccountBean getReceiptaccount() {
        // When the field is null, each call returns a fresh empty UserAccountBean, so changes made
        // to that object are not kept in this instance.
        return OptionalHolder.of(receiptaccount).orElse(new UserAccountBean());
    }

    public RemarkInfoBean getRemarkInfo() {
        return remarkInfo;
    }


    public static class RemarkInfoBean {
        @SerializedName("user_email")
        private String userEmail;
        @SerializedName("order_number")
        private String orderNumber;

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }

    public int getPaymentAuditStatus() {
        return paymentAuditStatus;
    }

    public void setPaymentAuditStatus(int paymentAuditStatus) {
        this.paymentAuditStatus = paymentAuditStatus;
    }

    public String getPaymentAuditStatusText() {
        return paymentAuditStatus_text;
    }

    public void setPaymentAuditStatus_text(String paymentAuditStatus_text) {
        this.paymentAuditStatus_text = paymentAuditStatus_text;
    }

    @SerializedName("transfer_voucher_image_list")
    private ArrayList<String> transferVoucherImageList;

    public ArrayList<String> getTransferVoucherImageList() {
        // A null list yields a new empty list on every call; adding to it does not store anything
        // here.
        return OptionalHolder.of(transferVoucherImageList).orElse(new ArrayList<String>());
    }

    public boolean notSetting() {//未填写
        // Status NOT_SETTING and status NOT_PASSED both count as not set, so a rejected account is
        // handled like a missing one.
        return getPaymentAuditStatus() == XConstant.CommonStatus.NOT_SETTING || getPaymentAuditStatus() == XConstant.CommonStatus.NOT_PASSED;
    }

    public boolean isChecking() {//审核中
        return getPaymentAuditStatus() == XConstant.CommonStatus.CHECKING;
    }

    public boolean isPassed() {//审核通过
        return getPaymentAuditStatus() == XConstant.CommonStatus.PASSED;
    }
}
