/*
 * Parcelable factory behind TestCount.CREATOR. It rebuilds a TestCount through its protected
 * Parcel constructor and sizes typed arrays.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class TestCountCreator implements Parcelable.Creator<TestCount> {
    @Override
    public TestCount createFromParcel(Parcel source) {
        return new TestCount(source);
    }

    @Override
    public TestCount[] newArray(int size) {
        return new TestCount[size];
    }
}
