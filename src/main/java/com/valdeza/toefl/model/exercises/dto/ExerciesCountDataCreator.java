/*
 * Parcelable factory for ExerciesCountData: builds one instance from a Parcel via its protected
 * constructor and allocates arrays for typed array reads.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class ExerciesCountDataCreator implements Parcelable.Creator<ExerciesCountData> {
    @Override
    public ExerciesCountData createFromParcel(Parcel source) {
        return new ExerciesCountData(source);
    }

    @Override
    public ExerciesCountData[] newArray(int size) {
        return new ExerciesCountData[size];
    }
}
