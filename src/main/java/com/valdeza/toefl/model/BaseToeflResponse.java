/*
 * Plain response holder pairing an integer status with a msg string.
 */
package com.valdeza.toefl.model;

public class BaseToeflResponse {
    public int status;
    public String msg;
}
