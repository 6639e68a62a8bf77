/*
 * Plain response holder that carries only an integer status.
 */
package com.valdeza.toefl.model;

public class GeneralResponse {
    public int status;
}
