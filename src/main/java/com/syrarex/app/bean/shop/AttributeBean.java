/*
 * Carries one name/value attribute pair that can be written to a Parcel, Java-serialized, or used
 * as a MultiItem. Parceling writes and reads both strings in a fixed order. The getters substitute
 * an empty string for a missing part.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;

import java.io.Serializable;

public class AttributeBean implements Parcelable, MultiItem, Serializable {
    public static final Creator<AttributeBean> CREATOR = new Creator<AttributeBean>()
    {
        @Override
        public AttributeBean createFromParcel(Parcel source)
        {
            return new AttributeBean(source);
        }

        @Override
        public AttributeBean[] newArray(int size)
        {
            return new AttributeBean[size];
        }
    };

    private String name;
    private String value;

    public AttributeBean() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, name then value; reading
     * them the other way round would put each string in the wrong field.
     */
    protected AttributeBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return OptionalHolder.of(name).orElse("");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return OptionalHolder.of(value).orElse("");
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The check uses OR, so either half failing the StringUtils.isEmpty test marks the whole
     * attribute empty.
     */
    public boolean isEmpty() {
        // Going through the getters means a null name or value reaches isEmpty as an empty string.
        return StringUtils.isEmpty(getName()) || StringUtils.isEmpty(getValue());
    }
}
