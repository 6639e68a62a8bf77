/*
 * Holds the state of one uploaded or selected file and carries it between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so adding or reordering a field means changing both sides together. The @Expose annotations mark
 * the fields Gson handles when it is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.valdeza.toefl.model.file;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadInfo implements Parcelable {
    @Expose
    public String resId;
    @Expose
    public String url;
    public String localUrl;
    public Uri uri;
    public String fileName;
    /**
     * Boxed so that it can be null; writeValue and readValue keep that null through a parcel,
     * which writeInt and readInt could not.
     */
    public Integer progress;
    /**
     * Carried in JSON under the key "desc" instead of the field name.
     */
    @Expose
    @SerializedName("desc")
    public String oldRemarkWords;
    public String newRemarkWords;
    public boolean isRemarkWordsVisible;
    public String type;
    public long downloadSize;
    public long fileSize;
    public boolean isSuccess;
    public boolean isFailed;
    public boolean selected;

    public UploadInfo() {
    }

    protected UploadInfo(Parcel in) {
        resId = in.readString();
        url = in.readString();
        localUrl = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
        progress = (Integer) in.readValue(Integer.class.getClassLoader());
        oldRemarkWords = in.readString();
        newRemarkWords = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isRemarkWordsVisible = in.readByte() != 0;
        type = in.readString();
        downloadSize = in.readLong();
        fileSize = in.readLong();
        isSuccess = in.readByte() != 0;
        isFailed = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resId);
        dest.writeString(this.url);
        dest.writeString(this.localUrl);
        dest.writeParcelable(this.uri, 0);
        dest.writeString(this.fileName);
        dest.writeValue(this.progress);
        dest.writeString(this.oldRemarkWords);
        dest.writeString(this.newRemarkWords);
        dest.writeByte(this.isRemarkWordsVisible ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeLong(this.downloadSize);
        dest.writeLong(this.fileSize);
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFailed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UploadInfo> CREATOR = new Parcelable.Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel source) {
            return new UploadInfo(source);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
