/*
 * One contact entry: its value plus integer contactType and actionMode.
 */
package com.valdeza.toefl.model.user.dto;

public class ContactReq {
    public int actionMode;
    public String contact;
    public int contactType;
}
