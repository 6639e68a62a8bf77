/*
 * Request body holding a file path and a description string.
 */
package com.valdeza.toefl.model.set.dto;

public class FileReq {

    public String path;
    public String desc;
}
