/*
 * A binding callback for NiceDialog that does nothing by default. It is made Parcelable so a
 * dialog can keep it in its saved state. writeToParcel writes nothing and the parcel constructor
 * reads nothing, so CREATOR rebuilds a plain instance of this class with no fields.
 */
package com.fast.frame.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewConvertListener implements Parcelable {

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return createArray(size);
        }

        public ViewConvertListener fromParcel(Parcel source) {
            return new ViewConvertListener(source);
        }

        public ViewConvertListener[] createArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    protected ViewConvertListener() {
    }


    protected ViewConvertListener(Parcel in) {
    }


    /**
     * Empty here; an override receives the dialog's ViewHolder and the dialog itself.
     */
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
