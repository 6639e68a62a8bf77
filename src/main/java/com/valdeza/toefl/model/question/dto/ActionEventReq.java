/*
 * Request body that carries a list of user action records.
 */
package com.valdeza.toefl.model.question.dto;

import com.valdeza.toefl.model.user.dto.ActionReq;

import java.util.List;

public class ActionEventReq {
    public List<ActionReq> actions;
}
