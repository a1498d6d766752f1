/*
 * Holds one freight choice for a product and can be passed between Android components as a
 * Parcelable. The choice is a mode from Type, or -1 for none, plus an id, two price strings and a
 * description. The select methods set the mode. getFreightPrice and getDesc then use the price for
 * that mode: freightPrice1 for Every, freightPrice2 for Regardless. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.syrarex.app.ui.fragment.addproduct;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;

/**
 * <p>
 * 货运方式
 */
public class SelectFreight implements Parcelable {


    /**
     * Mode codes stored in type; the value -1 outside this set stands for no selection.
     */
    public interface Type {
        int Every = 0;    //每种货物
        int Regardless = 1; //无论何种货物
        int Template = 2;   //使用模板
    }

    /**
     * Android calls this to rebuild instances after parcelling, through the protected Parcel
     * constructor.
     */
    public static final Creator<SelectFreight> CREATOR = new Creator<SelectFreight>() {
        @Override
        public SelectFreight createFromParcel(Parcel in) {
            return new SelectFreight(in);
        }

        @Override
        public SelectFreight[] newArray(int size) {
            return new SelectFreight[size];
        }
    };

    /**
     * Starts at -1, so a new object reports isNone until one of the select methods runs.
     */
    private int type = -1;

    private int freightId;
    /**
     * Price used in Every mode; starts as an empty string rather than null.
     */
    private String freightPrice1 = "";
    private String freightPrice2 = "";
    private String desc;

    public SelectFreight() {
    }

    /**
     * Reads in the exact order writeToParcel writes: type, freightId, freightPrice1,
     * freightPrice2, desc; changing one order without the other mixes the values up.
     */
    protected SelectFreight(Parcel in) {
        type = in.readInt();
        freightId = in.readInt();
        freightPrice1 = in.readString();
        freightPrice2 = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(freightId);
        dest.writeString(freightPrice1);
        dest.writeString(freightPrice2);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isNone() {
        return type == -1;
    }

    public boolean isEvery() {
        return type == Type.Every;
    }

    public boolean isRegardless() {
        return type == Type.Regardless;
    }

    public boolean isTemplate() {
        return type == Type.Template;
    }

    public void selectEvery() {
        type = Type.Every;
    }

    public void selectRegardless() {
        type = Type.Regardless;
    }

    public void selectTemplate() {
        type = Type.Template;
    }

    public int getFreightId() {
        return freightId;
    }

    /**
     * Picks the price for the current mode: Every gives freightPrice1, Regardless gives
     * freightPrice2, and Template or no mode gives an empty string.
     */
    public String getFreightPrice() {
        String freightPrice = "";
        if (isEvery()) {
            freightPrice = freightPrice1;
        } else if (isRegardless()) {
            freightPrice = freightPrice2;
        }
        return freightPrice;
    }

    public String getFreightPrice1() {
        return freightPrice1;
    }

    public String getFreightPrice2() {
        return freightPrice2;
    }

    public void setFreightPrice1(String freightPrice1) {
        this.freightPrice1 = freightPrice1;
    }

    public void setFreightPrice2(String freightPrice2) {
        this.freightPrice2 = freightPrice2;
    }

    public void setFreightId(int freightId) {
        this.freightId = freightId;
    }

    /**
     * Stored in desc, which getDesc returns as-is only in Template mode or with no mode; the other
     * modes overwrite it.
     */
    public void setFreightName(String desc) {
        this.desc = desc;
    }

    /**
     * In Every or Regardless mode it rebuilds desc and stores it, from a label, the matching price
     * with every dot changed to a comma, and the money suffix. For example, price "12.50" shows as
     * "12,50". Otherwise it returns desc as last set or unparcelled.
     */
    public String getDesc() {
        if (isEvery()) {
            desc = ViewUtils.getString(R.string.str_select_freight_every_product) + getFreightPrice1().replace
                    (".", ",") + ViewUtils.getString(R.string.money);
        } else if (isRegardless()) {
            desc = ViewUtils.getString(R.string.str_select_regardless) + getFreightPrice2().replace(".", ",") +
                    ViewUtils.getString(R.string.money);
        }
        return desc;
    }
}
