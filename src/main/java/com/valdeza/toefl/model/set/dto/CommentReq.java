/*
 * Request body pairing paging parameters with a query condition taken from ErrorReq.Cond.
 */
package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.PageReq;
import com.valdeza.toefl.model.exercises.dto.ErrorReq;

public class CommentReq {
    public PageReq page;

    public ErrorReq.Cond cond;

}
