/*
 * Parcelable record of transfer progress: bytes so far, total length, an interval time, bytes per
 * step, a task id and a finished flag. writeToParcel and the Parcel constructor must handle the
 * six fields in the same order, and CREATOR rebuilds instances from a Parcel by calling that
 * constructor.
 */
package com.fast.library.glide;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressInfo implements Parcelable {

    private long currentBytes;

    private long contentLength;

    private long intervalTime;

    private long eachBytes;

    private long taskId;

    private boolean finished;

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "id=" + taskId +
                ", currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", eachBytes=" + eachBytes +
                ", intervalTime=" + intervalTime +
                ", finish=" + finished +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.currentBytes);
        dest.writeLong(this.contentLength);
        dest.writeLong(this.intervalTime);
        dest.writeLong(this.eachBytes);
        dest.writeLong(this.taskId);
        // The boolean travels as a single byte, 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two longs would silently exchange
     * their values.
     */
    protected ProgressInfo(Parcel in) {
        this.currentBytes = in.readLong();
        this.contentLength = in.readLong();
        this.intervalTime = in.readLong();
        this.eachBytes = in.readLong();
        this.taskId = in.readLong();
        this.finished = in.readByte() != 0;
    }

    public static final Creator<ProgressInfo> CREATOR = new Creator<ProgressInfo>() {
        @Override
        public ProgressInfo createFromParcel(Parcel source) {
            return new ProgressInfo(source);
        }

        @Override
        public ProgressInfo[] newArray(int size) {
            return new com.fast.library.glide.ProgressInfo[size];
        }
    };
}
