/*
 * Payload of an image upload reply, nested in UploadImgEvent.
 */
package com.valdeza.toefl.model.user2.dto;

public class Data {
    public String downPath;
    public String attIndex;
}
