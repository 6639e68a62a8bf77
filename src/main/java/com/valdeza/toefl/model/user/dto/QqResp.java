/*
 * Status plus a static nested UserEntity with acQq, nameNick, an int gender and three photo URL
 * fields.
 */
package com.valdeza.toefl.model.user.dto;

public class QqResp {

    public int status;
    public UserEntity user;

    public static class UserEntity {
        public String acQq;
        public String nameNick;
        public int gender;
        public String photoUrl30;
        public String photoUrl50;
        public String photoUrl100;
    }
}
