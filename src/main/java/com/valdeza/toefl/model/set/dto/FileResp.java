/*
 * Response whose data is a list of IFile entries, on top of BaseResponse.
 */
package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.set.IFile;

import java.util.List;

public class FileResp extends BaseResponse{
    public List<IFile> data;
}
