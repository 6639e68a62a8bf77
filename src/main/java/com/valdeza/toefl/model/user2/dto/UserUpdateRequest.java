package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：更改用户信息
 */
public class UserUpdateRequest {
    /**
     * The primitive fields userId, gender, scoreHis and scoreExpect can't be absent; when unset
     * they are sent as 0.
     */
    public long userId;
    public String stuId;             //学生编号
    public String nameNick;          //昵称
    public String nameChina;         //中文名
    public String acMobile;        //手机号
    public int gender;              //性别
    public String birthday;//生日
    public String acEmail;            //邮箱
    public String qq;   //腾讯账号
    public String nameEng; //英文名
    public int scoreHis; //历史得分
    public String timeExam;//参加托福考试的时间
    public String regCode;//注册人
    public String regPath;//注册路径
    public String classes;//班级名
    public String grade;//年级
    public String schName;//所在学校


    /**
     * Holds a string code, not an int, per the inline note.
     */
    public String stuType; //: "0 1型 1 2型",

    public String regCounty;// : "注册区县",
    public String regPro;         //托福考试省份
    public String regCity; //托福考试城市
    public String address; //地址
    public String nameSpell; //名字全拼
    /**
     * Same comment as nameSpell, but UpdateUserInfoRequest marks this one as the surname.
     */
    public String nameSpellf; //名字全拼
    public String photoUrl; //头像
    public String training; //所属机构

    public int scoreExpect; //自己期望的分数
}
