/*
 * Personal statistics with a level text; its boxed Integer fields stay null when a value is
 * absent.
 */
package com.valdeza.toefl.model.user;

public class PersonCensus {
    public Integer sort;
    public Integer beatPercentage;
    public Integer score;
    public Integer numAll;
    public Integer correctRate;
    public StuLevelEntity stuLevelEntity;

    public static class StuLevelEntity {
        public String levTxt;
    }


}
