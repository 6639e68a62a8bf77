/*
 * Bundles a list of AnswerRecordReq records with their ExerciesCountData summary and parcels both.
 * The summary is written first and the list second, so the constructor must read them in that
 * order.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.question.dto.AnswerRecordReq;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 最近总列表
 *
 */
public class ExerciesCountRespData implements Parcelable{

    /**
     * 更新的数据集
     */
    public List<AnswerRecordReq> dataList;

    /**
     * 存储统计数据
     */
    public ExerciesCountData dataCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, which lets readParcelable find
        // ExerciesCountData's CREATOR through the given class loader.
        dest.writeParcelable(this.dataCount, 0);
        dest.writeList(this.dataList);
    }

    public ExerciesCountRespData() {
    }

    protected ExerciesCountRespData(Parcel in) {
        this.dataCount = in.readParcelable(ExerciesCountData.class.getClassLoader());
        // The list is created before readList fills it, so dataList is non-null after unparcelling
        // even if it was written as null.
        this.dataList = new ArrayList<AnswerRecordReq>();
        in.readList(this.dataList, AnswerRecordReq.class.getClassLoader());
    }

    public static final Creator<ExerciesCountRespData> CREATOR = new ExerciesCountRespDataCreator();

}
