/*
 * A notice with creation time, content and title that can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor both walk createtime, content, title in
 * that order, and CREATOR rebuilds instances from that stream.
 */
package com.valdeza.toefl.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Bulletin implements Parcelable{
    public String createtime;
    public String content;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createtime);
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    public Bulletin() {
    }

    protected Bulletin(Parcel in) {
        this.createtime = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    /**
     * The platform uses this to unmarshal Bulletin objects and to size arrays of them.
     */
    public static final Parcelable.Creator<Bulletin> CREATOR = new Parcelable.Creator<Bulletin>() {

        @Override
        public Bulletin createFromParcel(Parcel in) {
            return new Bulletin(in);
        }

        @Override
        public Bulletin[] newArray(int size) {
            return new Bulletin[size];
        }
    };
}
