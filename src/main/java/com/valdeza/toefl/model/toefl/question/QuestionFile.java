/*
 * One audio file entry of a question: an id, a path, a text, and two integer type codes. It is
 * parceled so it can travel inside QuestionDetail's files list.
 */
package com.valdeza.toefl.model.toefl.question;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件资源 听力文件
 */
public class QuestionFile implements Parcelable {
    /**
     * 音频id
     */
    public long id;

    /**
     * 音频路径
     */
    public String path;

    /**
     * 每段音频内容
     */

    public String txt;

    /**
     * 音频类型
     */
    public int type;

    /**
     * 故事类型
     */
    public int busiType;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, path, txt, type and busiType in that order, and the Parcel constructor must match
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.txt);
        dest.writeInt(this.type);
        dest.writeInt(this.busiType);
    }

    public QuestionFile() {
    }

    /**
     * Rebuilds an entry from writeToParcel's order. QuestionDetail reaches this through CREATOR
     * once for each element of its files list.
     */
    protected QuestionFile(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.txt = in.readString();
        this.type = in.readInt();
        this.busiType = in.readInt();
    }

    public static final Parcelable.Creator<QuestionFile> CREATOR = new Parcelable.Creator<QuestionFile>() {
        @Override
        public QuestionFile createFromParcel(Parcel source) {
            return new QuestionFile(source);
        }

        @Override
        public QuestionFile[] newArray(int size) {
            return new QuestionFile[size];
        }
    };

    /**
     * Includes all five fields for logging, with path and txt quoted.
     */
    @Override
    public String toString() {
        return "QuestionFile{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", txt='" + txt + '\'' +
                ", type=" + type +
                ", busiType=" + busiType +
                '}';
    }
}
