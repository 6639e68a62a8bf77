/*
 * Parcelable factory for ExerciesEverydayQuestionResp: createFromParcel hands the Parcel to the
 * protected constructor, and newArray returns an array of the requested size with null entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class ExerciesEverydayQuestionRespCreator implements Parcelable.Creator<ExerciesEverydayQuestionResp> {
    @Override
    public ExerciesEverydayQuestionResp createFromParcel(Parcel source) {
        return new ExerciesEverydayQuestionResp(source);
    }

    @Override
    public ExerciesEverydayQuestionResp[] newArray(int size) {
        return new ExerciesEverydayQuestionResp[size];
    }
}
