/*
 * Stores a TPO paper's id, paper code, question index list, name and centage as a row of the
 * TPO_INFO table through xUtils column annotations. It also passes the same values between Android
 * components as a Parcelable.
 */
package com.valdeza.toefl.model.exercises;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * TPO 保存类
 */
@Table(name = "TPO_INFO")
public class TpoInfo implements Parcelable{
    /**
     * isId marks ID as the primary key of the TPO_INFO table.
     */
    @Column(name = "ID",isId = true)
    public long id;
    @Column(name = "PAP_ID")
    public String pap_id; // 试卷编码
    @Column(name = "QUE_INDEXS")
    public List<String> queIndexs;
    @Column(name = "PAP_NAME")
    public String pap_name;
    @Column(name = "CENTAGE")
    public double centage;

    @Override
    public int describeContents() {
        // The object writes no file descriptors, so it reports no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them; reordering
        // one side without the other shifts every later value.
        dest.writeLong(this.id);
        dest.writeString(this.pap_id);
        dest.writeStringList(this.queIndexs);
        dest.writeString(this.pap_name);
        dest.writeDouble(this.centage);
    }

    public TpoInfo() {
    }

    protected TpoInfo(Parcel in) {
        this.id = in.readLong();
        this.pap_id = in.readString();
        // createStringArrayList returns null when a null list was written, so queIndexs can come
        // back null.
        this.queIndexs = in.createStringArrayList();
        this.pap_name = in.readString();
        this.centage = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TpoInfo> CREATOR = new Parcelable.Creator<TpoInfo>() {
        @Override
        public TpoInfo createFromParcel(Parcel source) {
            return new TpoInfo(source);
        }

        @Override
        public TpoInfo[] newArray(int size) {
            return new TpoInfo[size];
        }
    };
}
