/*
 * Holds a recording's file path, progress percentage, started flag and total time.
 */
package com.valdeza.toefl.model.exercises;

/**
 * 录音的实体类
 */

public class Recorder {

    public String path;
    public float percentage;
    public boolean isStart;
    public int totalTime;
}
