/*
 * Parcelable creator that rebuilds QuestionPageType objects. The untyped interface methods forward
 * to typed helpers, which read one page type through its Parcel constructor or allocate an empty
 * array of the given size.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionPageTypeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readPageType(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createPageTypeArray(size);
    }

    public QuestionPageType readPageType(Parcel source) {
        return new QuestionPageType(source);
    }

    public QuestionPageType[] createPageTypeArray(int size) {
        return new QuestionPageType[size];
    }
}
