/*
 * Batches several ContactReq entries into one request under params.
 */
package com.valdeza.toefl.model.user.dto;

import java.util.List;

/**
 * 联系方式列表请求
 */
public class ContactListReq     {
    public List<ContactReq> params;
}
