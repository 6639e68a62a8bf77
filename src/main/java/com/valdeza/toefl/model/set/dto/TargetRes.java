/*
 * Response type that adds no fields to BaseResponse.
 */
package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.BaseResponse;

public class TargetRes extends BaseResponse{

}
