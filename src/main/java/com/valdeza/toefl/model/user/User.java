/*
 * User record as returned by the server, with role flags, names, region codes, contact accounts, a
 * linked Contact list and the StuInfo student profile. toString serializes the whole object with
 * Gson behind a "json:" prefix. toUserinfo converts it into the UserInfo model by copying a subset
 * of fields and parsing the birthday string and the numeric user id along the way.
 */
package com.valdeza.toefl.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.util.DateUtil;

import java.util.List;

public class User {

    public long id;
    public String wxid;
    public String guids;//学卡
    public String userId;
    public String tid;
    public String sid;
    public String caption; //标注
    public String isStu; //是否学生
    public String isTech; //是否老师
    public String isAdmin; // 是否管理员
    public String nameChina;
    public String nameEng;
    public String nameSpell;
    public String nameSpellf;
    public String userName;
    public String nameNick;
    public String idcard;
    public String timeRegist;
    public String timeUpdate;
    public String userCreate;
    public String qq;
    public String tel;
    public String regPro;
    public String regCity;
    public String regCountry;
    public String regCounty;
    public String address;
    public String regCode;
    public String regPath;
    public String birthday;
    public String photoId;
    public String photoUrl;
    public String pwd;
    public String desp;

    public String acQq;
    public String acEmail;
    public String acMobile;
    public String acWxmobile;
    public String acWxweb;
    public int gender;
    public List<Contact> contacts; //关联用户
    public StuInfo basStu;

    public int isOrg;

    public int isPar;
    public int state;


    public int isVisitor; // 是否游客

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and serializes all fields through reflection,
        // including the nested contacts and basStu.
        return "json:"+new Gson().toJson(this);
    }



    /**
     * 转换为 UserInfo
     */
    public UserInfo toUserinfo() {
        UserInfo info = new UserInfo();

        info.tid = this.tid;
        info.acEmail = this.acEmail;
        info.acMobile = this.acMobile;
        info.nameChina = this.nameChina;
        info.nameEng = this.nameEng;
        info.nameNick = this.nameNick;
        info.gender = this.gender;
        info.acQq = this.acQq;
        info.address = this.address;
        // Region fields are assigned only when non-empty, so a null or empty value here leaves
        // whatever UserInfo already holds.
        if (!TextUtils.isEmpty(this.regPro)) {
            info.regPro = this.regPro;
        }
        if (!TextUtils.isEmpty(this.regCity)) {
            info.regCity = this.regCity;
        }
        if (!TextUtils.isEmpty(this.regCounty)) {
            // regCounty here is copied into regCounty on UserInfo.
            info.regCounty = this.regCounty;
        }
        info.regCode = this.regCode;
        info.regPath = this.regPath;
        // 服务器返回的日期是String类型, 需要转换
        if(!TextUtils.isEmpty(this.birthday)) {
            info.birthday = DateUtil.parseTime(this.birthday);
        }
        info.photoUrl = this.photoUrl;
        // Long.valueOf throws NumberFormatException if userId is non-empty but not numeric, for
        // example "12a"; a null or empty userId skips the assignment.
        if(!TextUtils.isEmpty(this.userId)) {
            info.userId = Long.valueOf(this.userId);
        }
        info.state = this.state;

        info.pwd = this.pwd;
        // These assignments share references, so this User and the new UserInfo point at the same
        // contacts list and StuInfo object.
        info.contacts = this.contacts;
        info.basStu = this.basStu;
        return info;
    }
}
