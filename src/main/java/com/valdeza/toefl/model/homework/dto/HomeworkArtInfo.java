/*
 * Carries one composition's id, title, content, attre and note head and body through a Parcel. The
 * parcel order is artId, artTitle, artContent, attre, noteHead, noteBelow, which differs from the
 * declaration order where attre follows noteHead; the reader follows the writer, not the
 * declarations.
 */
package com.valdeza.toefl.model.homework.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkArtInfo implements Parcelable {

    /**
     * art_id : 319482
     * art_title : 考试年龄段的英文
     * art_content : 应离开学校的家人 应在关于他们的家人并 用你最喜欢的例子来说服他们。应给出具体细节和例子来支持和最喜欢你的和家人的船。在你的回答应的原因。
     * note_head : 题目描述
     * attre : a
     * note_below : The English age of the test
     */
    public String artId;
    public String artTitle;
    public String artContent;
    public String noteHead;
    public String attre;
    public String noteBelow;

    public HomeworkArtInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artId);
        dest.writeString(this.artTitle);
        dest.writeString(this.artContent);
        // attre goes before noteHead on both sides; swapping these lines on one side only would
        // put the note head into attre and the attre value into noteHead.
        dest.writeString(this.attre);
        dest.writeString(this.noteHead);
        dest.writeString(this.noteBelow);
    }

    protected HomeworkArtInfo(Parcel in) {
        this.artId = in.readString();
        this.artTitle = in.readString();
        this.artContent = in.readString();
        this.attre = in.readString();
        this.noteHead = in.readString();
        this.noteBelow = in.readString();
    }

    public static final Creator<HomeworkArtInfo> CREATOR = new Creator<HomeworkArtInfo>() {
        @Override
        public HomeworkArtInfo createFromParcel(Parcel source) {
            return new HomeworkArtInfo(source);
        }

        @Override
        public HomeworkArtInfo[] newArray(int size) {
            return new HomeworkArtInfo[size];
        }
    };
}
