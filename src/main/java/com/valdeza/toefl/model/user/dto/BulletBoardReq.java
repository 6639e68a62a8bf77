/*
 * Paged request that adds a class id; being a boxed Long, classId may be left null.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.PageReq;

public class BulletBoardReq extends PageReq{
    public Long classId;
}
