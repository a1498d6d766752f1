/*
 * Describes one freight template: an id, a name, a count of products using it and its list of
 * per-country rules. Gson reads it from JSON, it travels as a Parcelable, and it implements the
 * library's MultiItem interface. The rule list is parceled as a typed list through
 * FreightRuleListItem.CREATOR.
 */
package com.syrarex.app.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Freight implements Parcelable, MultiItem {

    @SerializedName("freight_id")
    private int freightId;
    private String name;
    @SerializedName("count_used_product")
    private int countUsedProduct;

    @SerializedName("rule_list")
    private ArrayList<FreightRuleListItem> ruleList;

    public Freight() {
    }

    protected Freight(Parcel in) {
        freightId = in.readInt();
        name = in.readString();
        countUsedProduct = in.readInt();
        // The read order matches writeToParcel. A null ruleList written by writeTypedList comes
        // back as null here, not as an empty list.
        ruleList = in.createTypedArrayList(FreightRuleListItem.CREATOR);
    }

    public static final Creator<Freight> CREATOR = new Creator<Freight>() {
        @Override
        public Freight createFromParcel(Parcel in) {
            return new Freight(in);
        }

        @Override
        public Freight[] newArray(int size) {
            return new Freight[size];
        }
    };

    public int getFreightId() {
        return freightId;
    }


    public String getName() {
        return name;
    }


    public int getCountUsedProduct() {
        return countUsedProduct;
    }

    public ArrayList<FreightRuleListItem> getRuleList() {
        // Falls back to a fresh empty list when ruleList is null. That list is not stored, so
        // adding to it leaves this object unchanged.
        return OptionalHolder.of(ruleList).orElse(new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(freightId);
        dest.writeString(name);
        dest.writeInt(countUsedProduct);
        dest.writeTypedList(ruleList);
    }
}
