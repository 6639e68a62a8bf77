/*
 * Carries an account string and its type for checking login state.
 */
package com.valdeza.toefl.model.user;

/**
 * 验证登录状态的时候使用的 参数bean
 */
public class Account {

    public String type;
    public String account;

}
