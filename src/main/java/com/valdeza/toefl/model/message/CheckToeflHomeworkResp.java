/*
 * Flat response holding a job name, a work id and three integer status or type codes.
 */
package com.valdeza.toefl.model.message;

public class CheckToeflHomeworkResp {
    public String jobname;
    public int jobstatus;
    public int jobtype;
    public long wkid;
    public int wtype;
}
