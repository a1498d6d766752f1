package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.b;
import com.fast.library.utils.o;
import com.fast.library.utils.s;

import java.io.Serializable;

/**
 * Android's parceling looks up the field by the name CREATOR, so it must stay public, static and
 * named CREATOR.
 */
public class AttributeBean implements Parcelable, b, Serializable {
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
     * Reads must follow the write order in writeToParcel: name, then value. Reordering only one
     * side swaps the two strings.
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
        return o.a(name).b("");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return o.a(value).b("");
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The check uses OR, so either half failing the s.a test marks the whole attribute empty.
     */
    public boolean isEmpty() {
        return s.a(getName()) || s.a(getValue());
    }
}
