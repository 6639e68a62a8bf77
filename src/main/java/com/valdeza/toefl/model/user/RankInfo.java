/*
 * One ranking entry with avatar, nickname, sex, several score fields and a rank, which is boxed so
 * it can be null.
 */
package com.valdeza.toefl.model.user;

public class RankInfo {
    public String pic; //学员头像
    public String name;    //  学员昵称
    public int sex;       //  性别
    public int flag;
    public int evaluatingmark;
    public int ishigh;
    public int scorer;
    public int scorew;
    public int scores;
    public int scorel;
    public Integer rank;
}
