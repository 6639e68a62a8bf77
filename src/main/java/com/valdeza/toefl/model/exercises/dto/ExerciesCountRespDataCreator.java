/*
 * Parcelable factory for ExerciesCountRespData. It delegates to the protected Parcel constructor
 * and creates correctly typed arrays when a Parcel reads an array of them.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class ExerciesCountRespDataCreator implements Parcelable.Creator<ExerciesCountRespData> {
    @Override
    public ExerciesCountRespData createFromParcel(Parcel source) {
        return new ExerciesCountRespData(source);
    }

    @Override
    public ExerciesCountRespData[] newArray(int size) {
        return new ExerciesCountRespData[size];
    }
}
