/*
 * Small parceled set of question attributes: three ints, ipid, pcount and pid, and a type string.
 * QuestionDetail carries it as attr.
 */
package com.valdeza.toefl.model.toefl.question;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题目属性参数
 */
public class QuestionAttr implements Parcelable{

    public int ipid;
    public int pcount;
    public int pid;

    public QuestionAttr() {
    }

    /**
     * Covers all four fields, including type, which is declared below. QuestionDetail's toString
     * includes this output when attr is not null.
     */
    @Override
    public String toString() {
        return "QuestionAttr{" +
                "ipid=" + ipid +
                ", pcount=" + pcount +
                ", pid=" + pid +
                ", type='" + type + '\'' +
                '}';
    }

    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ipid, pcount, pid and then type. QuestionDetail embeds this object through
     * writeParcelable, so this order is part of its layout too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ipid);
        dest.writeInt(this.pcount);
        dest.writeInt(this.pid);
        dest.writeString(this.type);
    }

    /**
     * Must read in writeToParcel's order. type comes last here even though it is declared after
     * toString.
     */
    protected QuestionAttr(Parcel in) {
        this.ipid = in.readInt();
        this.pcount = in.readInt();
        this.pid = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<QuestionAttr> CREATOR = new Parcelable.Creator<QuestionAttr>() {
        @Override
        public QuestionAttr createFromParcel(Parcel source) {
            return new QuestionAttr(source);
        }

        @Override
        public QuestionAttr[] newArray(int size) {
            return new QuestionAttr[size];
        }
    };
}
