/*
 * BaseResponse subclass whose whole result is a single string in data.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

public class CheckCodeResp extends BaseResponse {
    public String data;
}
