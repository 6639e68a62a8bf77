/*
 * Notebook question record with content, owner, subject and update time; type starts at 1.
 */
package com.valdeza.toefl.model.exercises;

public class NotebookQuestion {
    public long queId;
    public String queContent;
    public String userId;
    public String subject;
    public String id;
    public int num;
    public String timeUpdate;

    public int type = 1;
}
