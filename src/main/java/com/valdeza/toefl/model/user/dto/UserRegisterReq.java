/*
 * Profile fields kept as plain strings, including birthday.
 */
package com.valdeza.toefl.model.user.dto;

public class UserRegisterReq  {
    public String mobile;
    public String nickName;
    public String sex;
    public String email;
    public String birthday;
}
