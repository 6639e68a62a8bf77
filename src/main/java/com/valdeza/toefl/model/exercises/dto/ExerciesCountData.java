/*
 * Carries practice statistics (counts, a rate, time totals, a type code and a string code) and
 * flattens them into an Android Parcel, so they can travel on their own or inside
 * ExerciesCountRespData. Fields are written and read in one fixed sequence, and
 * ExerciesCountDataCreator rebuilds instances through the protected Parcel constructor.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 统计列表
 */

public class ExerciesCountData implements Parcelable{


    /**
     * 题目总数
     */
    public int totalNum;

    /**
     * 回答数量
     */
    public int successNum;

    /**
     * 正确率 正确数/总数  四位 0.0000
     */
    public double successRate;

    /**
     * 查生词量
     */
    public int searchWordNum;

    /**
     * 做题总时间
     */
    public int allTime;

    /**
     * 标准总时间
     */
    public double standAllTime;

    /**
     * 平均用时
     */
    public double avgTime;

    /**
     * 用户相关
     */
    public int bussinesType;

    /**
     * 专项编码
     */
    public String xkCode;


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the contract: three doubles sit among the ints, so moving any write here or any
     * read in the constructor shifts every later value and corrupts the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalNum);
        dest.writeInt(this.successNum);
        dest.writeDouble(this.successRate);
        dest.writeInt(this.searchWordNum);
        dest.writeInt(this.allTime);
        dest.writeDouble(this.standAllTime);
        dest.writeDouble(this.avgTime);
        dest.writeInt(this.bussinesType);
        dest.writeString(this.xkCode);
    }

    public ExerciesCountData() {
    }

    /**
     * Reads back in exactly the sequence writeToParcel used, and is reached through CREATOR when
     * unparcelling.
     */
    protected ExerciesCountData(Parcel in) {
        this.totalNum = in.readInt();
        this.successNum = in.readInt();
        this.successRate = in.readDouble();
        this.searchWordNum = in.readInt();
        this.allTime = in.readInt();
        this.standAllTime = in.readDouble();
        this.avgTime = in.readDouble();
        this.bussinesType = in.readInt();
        this.xkCode = in.readString();
    }

    public static final Parcelable.Creator<ExerciesCountData> CREATOR = new ExerciesCountDataCreator();
}
