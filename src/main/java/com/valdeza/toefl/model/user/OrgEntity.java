/*
 * A training organization's name, address, mobile number and logo url, passed between Android
 * components as a Parcelable. writeToParcel writes the four strings in that order and the Parcel
 * constructor reads them back in the same order, so the two must change together. CREATOR is how
 * the platform rebuilds instances and arrays of them.
 */
package com.valdeza.toefl.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgEntity implements Parcelable {

    public String orgName;
    public String orgAddress;
    public String acMobile;
    public String urlLogo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgName);
        dest.writeString(this.orgAddress);
        dest.writeString(this.acMobile);
        dest.writeString(this.urlLogo);
    }

    public OrgEntity() {
    }

    protected OrgEntity(Parcel in) {
        this.orgName = in.readString();
        this.orgAddress = in.readString();
        this.acMobile = in.readString();
        this.urlLogo = in.readString();
    }

    public static final Parcelable.Creator<OrgEntity> CREATOR = new Parcelable.Creator<OrgEntity>() {

        @Override
        public OrgEntity createFromParcel(Parcel source) {
            return new OrgEntity(source);
        }

        @Override
        public OrgEntity[] newArray(int size) {
            return new OrgEntity[size];
        }
    };
}
