/*
 * One count row, returned in a list by PersonSubjectCountRes; lasttime is a string.
 */
package com.valdeza.toefl.model.user.dto;

public class PersonSubjectCountData {
    public int gf;
    public int numall;
    public String subject;
    public int numsuc;
    public String lasttime;
    public String wkType;
}
