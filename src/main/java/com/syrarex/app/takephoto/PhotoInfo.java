/*
 * Carries one picked or captured image between activities as a Parcelable, copied from the
 * library's TImage: both paths, the source type and the cropped and compressed flags. of converts
 * a single TImage and ofList a whole list, and ActivityTakePhoto puts that list in its result
 * intent. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, or the values shift.
 */
package com.syrarex.app.takephoto;

import android.os.Parcel;
import android.os.Parcelable;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public class PhotoInfo implements Parcelable {
    private String originalPath;// 拍摄或选中的路径
    private String compressPath;// 裁剪或压缩后的路径
    /**
     * Holds the library's TImage.FromType, not the nested FromType declared below, and is written
     * to the parcel as a Serializable.
     */
    private TImage.FromType fromType;
    private boolean cropped;
    private boolean compressed;

    public PhotoInfo() {
    }

    public static PhotoInfo of(TImage tImage) {
        PhotoInfo image = new PhotoInfo();
        image.setOriginalPath(tImage.getOriginalPath());
        image.setCompressPath(tImage.getCompressPath());
        image.setFromType(tImage.getFromType());
        image.setCropped(tImage.isCropped());
        image.setCompressed(tImage.isCompressed());
        return image;
    }

    /**
     * A null input gives an empty list rather than null; each element is converted by of, keeping
     * the order.
     */
    public static ArrayList<PhotoInfo> ofList(ArrayList<TImage> list) {
        ArrayList<PhotoInfo> tmp = new ArrayList<>();
        if (list != null) {
            for (TImage tImage : list) {
                tmp.add(of(tImage));
            }
        }
        return tmp;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public TImage.FromType getFromType() {
        return fromType;
    }

    public void setFromType(TImage.FromType fromType) {
        this.fromType = fromType;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    protected PhotoInfo(Parcel in) {
        this.originalPath = in.readString();
        this.compressPath = in.readString();
        this.fromType = (TImage.FromType) in.readSerializable();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.cropped = in.readByte() != 0;
        this.compressed = in.readByte() != 0;
    }

    /**
     * Parcelable requires this; the system uses it to rebuild PhotoInfo objects and arrays from a
     * parcel.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        dest.writeSerializable(fromType);
        dest.writeByte((byte) (this.cropped ? 1 : 0));
        dest.writeByte((byte) (this.compressed ? 1 : 0));
    }

    public enum FromType {
        CAMERA, OTHER
    }
}
