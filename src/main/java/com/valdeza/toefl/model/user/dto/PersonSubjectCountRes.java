/*
 * Response whose data is a list of PersonSubjectCountData rows.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

import java.util.List;

public class PersonSubjectCountRes extends BaseResponse {
    public List<PersonSubjectCountData> data;
}
