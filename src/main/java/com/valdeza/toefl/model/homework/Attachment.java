/*
 * Describes one homework attachment file with its id, extension, name, description, status, path,
 * byte length and recIdb, and copies it through a Parcel. The write and read sides use the same
 * order and the same types, an int for status and a long for lenByte, so a field's type or
 * position must change on both sides at once.
 */
package com.valdeza.toefl.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {
    /**
     * "rec_id":"xxx",
     * "ext": "pdf",
     * "name_ori":"原是文件名",
     * "desc_res":"题目描述",
     * "status":1,//null 0 正常, 1 已删除,
     * "path_real":"xhgn/help.apk",
     * "len_byte": 3232300  文件大小
     * "rec_id_b": 42
     * "name_ori": "xx.mp3"
     */
    public String recId;
    public String ext;
    public String nameOri; //文件名
    public String descRes;   //文件描述
    public int status;  //状态 0 正常, 1 已删除,
    public String pathReal;  //文件路径
    /**
     * A long, so sizes above the int limit of 2147483647 bytes, about 2.1 GB, still fit.
     */
    public long lenByte;  //文件大小
    public String recIdb;  //教师文件id

    public Attachment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recId);
        dest.writeString(this.ext);
        dest.writeString(this.nameOri);
        dest.writeString(this.descRes);
        dest.writeInt(this.status);
        dest.writeString(this.pathReal);
        dest.writeLong(this.lenByte);
        dest.writeString(this.recIdb);
    }

    protected Attachment(Parcel in) {
        this.recId = in.readString();
        this.ext = in.readString();
        this.nameOri = in.readString();
        this.descRes = in.readString();
        // Read with readInt to match writeInt; reading a different width here would shift every
        // later field.
        this.status = in.readInt();
        this.pathReal = in.readString();
        this.lenByte = in.readLong();
        this.recIdb = in.readString();
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
