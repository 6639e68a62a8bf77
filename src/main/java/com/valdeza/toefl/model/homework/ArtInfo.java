/*
 * Holds one composition's id, title, content, attre value and note head and body, and passes them
 * through a Parcel. writeToParcel and the Parcel constructor handle the six strings in the same
 * order, art_id through note_below, and the two must keep that order for each value to land in the
 * right field.
 */
package com.valdeza.toefl.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作文内容
 */

public class ArtInfo implements Parcelable {
    /**
     * "art_id": 1232, //作文id
     * "art_title": "Love is the more effective?", //作文标题
     * "art_content": "内容", //作文内容
     * "attre": "a", //作文命令状态 a 词,b 长句
     * "note_head": "备注标题", //备注标题
     * "note_below": "备注内容" //备注内容
     */
    public String art_id;
    public String art_title;
    public String art_content;
    public String attre;
    public String note_head; //备注标题
    public String note_below;  //备注内容

    public ArtInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null instead of failing.
        dest.writeString(this.art_id);
        dest.writeString(this.art_title);
        dest.writeString(this.art_content);
        dest.writeString(this.attre);
        dest.writeString(this.note_head);
        dest.writeString(this.note_below);
    }

    protected ArtInfo(Parcel in) {
        this.art_id = in.readString();
        this.art_title = in.readString();
        this.art_content = in.readString();
        this.attre = in.readString();
        this.note_head = in.readString();
        this.note_below = in.readString();
    }

    /**
     * Used by Android to rebuild ArtInfo objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ArtInfo> CREATOR = new Parcelable.Creator<ArtInfo>() {
        @Override
        public ArtInfo createFromParcel(Parcel source) {
            return new ArtInfo(source);
        }

        @Override
        public ArtInfo[] newArray(int size) {
            return new ArtInfo[size];
        }
    };
}
