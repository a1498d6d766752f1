/*
 * Describes one payout account (id, holder name, IBAN, BIC and a default flag) that Gson fills
 * from JSON and that can move between Android components as a Parcelable. Its fields are written
 * to and read from a Parcel in one fixed order. UserAccount wraps a page of these rows together
 * with a total count.
 */
package com.syrarex.app.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 用户收款账号
 */
public class UserAccountBean implements Parcelable,MultiItem {

    /**
     * receiptaccount_id : 10
     * iban : 1234567890
     * bic : 123456789
     * is_default : false
     */

    @SerializedName("receiptaccount_id")
    private int receiptaccountId;
    private String name;
    private String iban;
    private String bic;
    @SerializedName("is_default")
    private boolean isDefault;

    public int getReceiptaccountId() {
        return receiptaccountId;
    }

    public void setReceiptaccountId(int receiptaccountId) {
        this.receiptaccountId = receiptaccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public UserAccountBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; reordering
        // either side shifts every later field.
        dest.writeInt(this.receiptaccountId);
        dest.writeString(this.name);
        dest.writeString(this.iban);
        dest.writeString(this.bic);
        // The boolean is stored as a single byte, 1 for true and 0 for false, because it is read
        // back as true for any non-zero byte.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    protected UserAccountBean(Parcel in) {
        this.receiptaccountId = in.readInt();
        this.name = in.readString();
        this.iban = in.readString();
        this.bic = in.readString();
        this.isDefault = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, delegating to the protected
     * constructor.
     */
    public static final Parcelable.Creator<UserAccountBean> CREATOR = new Parcelable.Creator<UserAccountBean>() {
        @Override
        public UserAccountBean createFromParcel(Parcel source) {
            return new UserAccountBean(source);
        }

        @Override
        public UserAccountBean[] newArray(int size) {
            return new UserAccountBean[size];
        }
    };

    public static class UserAccount extends BaseBean{
        private ArrayList<UserAccountBean> rows;

        public int total;

        /**
         * Returns the rows after passing them through XUtils.filterEmpty, not the raw list.
         */
        public ArrayList<UserAccountBean> getAccount() {
            return XUtils.filterEmpty(rows);
        }
    }

}
