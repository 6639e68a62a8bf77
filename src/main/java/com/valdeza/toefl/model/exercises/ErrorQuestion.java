/*
 * Data holder for one question record with its error count, right count, first, last and update
 * times, and content.
 */
package com.valdeza.toefl.model.exercises;

public class ErrorQuestion {
    public long queId;
    public String queContent;
    public int queType;
    public int queLev;
    public int errorNumber;
    public String userId;
    public String subject;
    public String numRight;
    public String timeFirst;
    public String lastErrorTime;
    public String timeLast;
    public int num;
    public String timeUpdate;

    public String question;
    /**
     * Set to 1 for every new instance unless a caller or deserializer overwrites it.
     */
    public int type = 1;
}
