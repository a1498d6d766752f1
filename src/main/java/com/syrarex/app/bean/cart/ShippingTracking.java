/*
 * Shipment record for one carrier and tracking number with its list of tracking events, filled by
 * Gson and passed between Android components as a Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them (company, number, query URL, then the typed event
 * list), so a new field must go at the same position in both. The nested ShippingTrackingBean is a
 * single tracking event with its own Parcelable code, which the outer list writes and rebuilds
 * through its CREATOR.
 */
package com.syrarex.app.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShippingTracking implements Parcelable, MultiItem{

    @SerializedName("shipping_company")
    private String                      shippingCompany;
    @SerializedName("shipping_number")
    private String                      shippingNumber;
    @SerializedName("shipping_tracking")
    private ArrayList<ShippingTrackingBean> shippingTracking;
    @SerializedName("shipping_query_url")
    private String                      shippingQueryUrl;

    public ShippingTracking() {
    }

    protected ShippingTracking(Parcel in) {
        shippingCompany = in.readString();
        shippingNumber = in.readString();
        shippingQueryUrl = in.readString();
        // Uses ShippingTrackingBean.CREATOR to rebuild each event; a list written as null comes
        // back as null, which getShippingTracking then replaces with an empty list.
        shippingTracking = in.createTypedArrayList(ShippingTrackingBean.CREATOR);
    }

    public static final Creator<ShippingTracking> CREATOR = new Creator<ShippingTracking>() {
        @Override
        public ShippingTracking createFromParcel(Parcel in) {
            return new ShippingTracking(in);
        }

        @Override
        public ShippingTracking[] newArray(int size) {
            return new ShippingTracking[size];
        }
    };

    public String getShippingCompany() {
        return shippingCompany;
    }

    public void setShippingCompany(String shippingCompany) {
        this.shippingCompany = shippingCompany;
    }

    public String getShippingNumber() {
        return shippingNumber;
    }

    public void setShippingNumber(String shippingNumber) {
        this.shippingNumber = shippingNumber;
    }

    public List<ShippingTrackingBean> getShippingTracking() {
        // Never returns null: an absent list yields a new empty ArrayList that is not stored, so
        // adding to it does not change this object.
        return OptionalHolder.of(shippingTracking).orElse(new ArrayList<>());
    }

    public void setShippingTracking(ArrayList<ShippingTrackingBean> shippingTracking) {
        this.shippingTracking = shippingTracking;
    }

    public String getShippingQueryUrl() {
        return shippingQueryUrl;
    }

    public void setShippingQueryUrl(String shippingQueryUrl) {
        this.shippingQueryUrl = shippingQueryUrl;
    }

    /**
     * True only when both company and number are non-empty; the query URL and event list are not
     * checked.
     */
    public boolean isNotEmpty() {
        return StringUtils.isNotEmpty(shippingCompany) &&
                StringUtils.isNotEmpty(shippingNumber);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingCompany);
        dest.writeString(shippingNumber);
        dest.writeString(shippingQueryUrl);
        dest.writeTypedList(shippingTracking);
    }

    public static class ShippingTrackingBean implements MultiItem, Parcelable {

        /**
         * With no SerializedName here, Gson matches the JSON keys totalTimeLine, time, content and
         * index by field name.
         */
        private int totalTimeLine;
        private int time;
        private String  content;

        /**
         * The index is not written to the parcel, so an event rebuilt from a Parcel has index 0
         * until setIndex is called again.
         */
        private int index;

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public ShippingTrackingBean() {
        }

        /**
         * Must read in the same order as writeToParcel below: totalTimeLine, time, then content.
         */
        protected ShippingTrackingBean(Parcel in) {
            totalTimeLine = in.readInt();
            time = in.readInt();
            content = in.readString();
        }

        public static final Creator<ShippingTrackingBean> CREATOR = new Creator<ShippingTrackingBean>() {
            @Override
            public ShippingTrackingBean createFromParcel(Parcel in) {
                return new ShippingTrackingBean(in);
            }

            @Override
            public ShippingTrackingBean[] newArray(int size) {
                return new ShippingTrackingBean[size];
            }
        };

        public void setTotalTimeLine(int totalTimeLine) {
            this.totalTimeLine = totalTimeLine;
        }

        public int getTotalTimeLine() {
            return totalTimeLine;
        }

        public String getTimeText() {
            // Uses the pattern dd.MM.yyyy HH:mm: day, month and four-digit year separated by dots,
            // then 24-hour hours and minutes; DateUtils.format decides how the int time is
            // interpreted.
            return DateUtils.format(getTime(), "dd.MM.yyyy HH:mm");
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(totalTimeLine);
            dest.writeInt(time);
            dest.writeString(content);
        }
    }
}
