/*
 * Parcelable bundle of an ordered array of question ids and a map from question id to its
 * daily-exercise answer data, so both can travel between Android components as one object. The
 * array goes through Parcel's long-array calls and the map through Java serialization, and the
 * Parcel constructor must read them in the same order writeToParcel writes them.
 */
package com.valdeza.toefl.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.exercises.dto.ExerciesEverydayQuestionResp;

import java.util.HashMap;

public class EveryExercies implements Parcelable {
    public long[] queIndex;
    /**
     * Starts as an empty map so a new instance can be filled at once; the Parcel constructor
     * replaces it with the deserialized map.
     */
    public HashMap<Long,ExerciesEverydayQuestionResp> queHistoryMap = new HashMap<>();

    public EveryExercies() {
    }

    protected EveryExercies(Parcel in) {
        queIndex = in.createLongArray();
        // Unchecked cast from Serializable; it matches only because writeToParcel stores this same
        // map type.
        queHistoryMap = (HashMap<Long, ExerciesEverydayQuestionResp>) in.readSerializable();
    }

    public static final Creator<EveryExercies> CREATOR = new Creator<EveryExercies>() {
        @Override
        public EveryExercies createFromParcel(Parcel in) {
            return new EveryExercies(in);
        }

        @Override
        public EveryExercies[] newArray(int size) {
            return new EveryExercies[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLongArray(queIndex);
        dest.writeSerializable(queHistoryMap);
    }
}
