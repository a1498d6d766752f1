/*
 * Product category item that can be shown in multi-type adapters and passed between screens as a
 * Parcelable. Gson fills the four string fields, and the parcel code writes and reads them in one
 * fixed order.
 */
package com.syrarex.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

public class ClassifyBean implements Parcelable, MultiItem {
    public String key;//商品分类ID

    public String name;//分类名称

    /**
     * Only this field needs an annotation; key, name and parent map from JSON keys with the same
     * names.
     */
    @SerializedName("image_url")
    public String imageUrl;//分类图片URL

    public String parent;

    /**
     * Must read in exactly the order used by writeToParcel (key, name, imageUrl, parent); a change
     * to one order without the other shifts values into the wrong fields.
     */
    protected ClassifyBean(Parcel in) {
        key = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        parent = in.readString();
    }

    public ClassifyBean() {

    }

    public static final Creator<ClassifyBean> CREATOR = new Creator<ClassifyBean>() {
        @Override
        public ClassifyBean createFromParcel(Parcel in) {
            return new ClassifyBean(in);
        }

        @Override
        public ClassifyBean[] newArray(int size) {
            return new ClassifyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(parent);
    }
}
