/*
 * Title data for a question screen: a subject text, an int icon id and a question title. It is
 * parceled so it can pass between components.
 */
package com.valdeza.toefl.model.toefl.question;

import android.os.Parcel;
import android.os.Parcelable;

public class ToeflTitle implements Parcelable {
    public String subjectTxt;
    public int subjectRes;  // 图标的 id
    public String questionTitle;  // question Title的名称

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes subjectTxt, subjectRes and questionTitle, and the Parcel constructor reads them in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subjectTxt);
        dest.writeInt(this.subjectRes);
        dest.writeString(this.questionTitle);
    }

    public ToeflTitle() {
    }

    protected ToeflTitle(Parcel in) {
        this.subjectTxt = in.readString();
        this.subjectRes = in.readInt();
        this.questionTitle = in.readString();
    }

    public static final Parcelable.Creator<ToeflTitle> CREATOR = new Parcelable.Creator<ToeflTitle>() {
        @Override
        public ToeflTitle createFromParcel(Parcel source) {
            return new ToeflTitle(source);
        }

        @Override
        public ToeflTitle[] newArray(int size) {
            return new ToeflTitle[size];
        }
    };
}
