/*
 * Reply to an image upload, with message, codes, time and a Data payload.
 */
package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：上传图片成功发送
 */
public class UploadImgEvent {
    public String msg;
    public int code;
    public Data data;
    public String time;
    public int statusCode;

}
