package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：绑定/换绑 请求
 */
public class BindChangeRequest {
    /**
     * For a first-time bind this may be left unset; accountNew carries the target account.
     */
    public String accountOld;//原账号
    public String accountNew;//绑定 或 换绑账号
    public String pwd;
    public long userId;

}
