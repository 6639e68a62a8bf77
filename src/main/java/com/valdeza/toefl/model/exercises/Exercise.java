/*
 * Holds one exercise record: wkId, wkType, papCode, end time and score.
 */
package com.valdeza.toefl.model.exercises;

public class Exercise {
    public long wkId;
    public String wkType;
    public String papCode;
    public String timeEnd;
    public int score;
}
