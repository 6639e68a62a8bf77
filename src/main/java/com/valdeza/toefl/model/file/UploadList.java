/*
 * Parcelable holder for a list of UploadInfo. writeToParcel writes the list as typed entries, and
 * the Parcel constructor reads them back with UploadInfo.CREATOR, so the two must stay symmetric.
 */
package com.valdeza.toefl.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A list of uploads passed whole through an Intent extra.
 */
public class UploadList implements Parcelable {
    public List<UploadInfo> data;

    public UploadList() {
    }

    protected UploadList(Parcel in) {
        // A null list is written as null and read back as null.
        data = in.createTypedArrayList(UploadInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UploadList> CREATOR = new Parcelable.Creator<UploadList>() {
        @Override
        public UploadList createFromParcel(Parcel source) {
            return new UploadList(source);
        }

        @Override
        public UploadList[] newArray(int size) {
            return new UploadList[size];
        }
    };
}
