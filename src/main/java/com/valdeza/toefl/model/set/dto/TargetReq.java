/*
 * Request body sending student info together with a list of action records.
 */
package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.user.StuInfo;
import com.valdeza.toefl.model.user.dto.ActionReq;

import java.util.List;

public class TargetReq{
    public List<ActionReq> actions;
    public StuInfo stu;
}
