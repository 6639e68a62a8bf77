/*
 * xUtils-mapped user record: the annotated fields are columns of USER_INFO, while the unannotated
 * contacts and basStu are not columns here. toUpdateRequest copies the editable profile fields
 * into an update request, formats birthday and takes the school name from basStu.
 */
package com.valdeza.toefl.model.user2;

import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.StuInfo;
import com.valdeza.toefl.model.user2.dto.UserUpdateRequest;
import com.valdeza.toefl.util.DateUtil;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;
import java.util.List;

/**
 * 登录用户: the server's user record and the row kept in the local database (one row per
 * userId; the latest timeUpdate is the last login). contacts and basStu have their own tables.
 */
@Table(name = "USER_INFO")
public class UserInfo {
    /**
     * autoGen is false, so the row id is the server's userId, set before saving rather than
     * generated by the database.
     */
    @Column(name = "userId", isId = true, autoGen = false)
    public long userId;
    @Column(name = "tid")
    public String tid;
    @Column(name = "userName")
    public String userName;
    @Column(name = "pwd")
    public String pwd;
    @Column(name = "nameChina")
    public String nameChina;
    @Column(name = "nameEng")
    public String nameEng;
    @Column(name = "nameNick")
    public String nameNick;
    @Column(name = "gender")
    public int gender;
    /**
     * Milliseconds since the epoch, as passed to new Date; 0 or less means no birthday is set.
     */
    @Column(name = "birthday")
    public long birthday;
    @Column(name = "acEmail")
    public String acEmail;
    @Column(name = "acMobile")
    public String acMobile;
    @Column(name = "acQq")
    public String acQq;
    @Column(name = "qq")
    public String qq;
    @Column(name = "address")
    public String address;
    @Column(name = "regPro")
    public String regPro;
    @Column(name = "regCity")
    public String regCity;
    @Column(name = "regCounty")
    public String regCounty;
    @Column(name = "regCode")
    public String regCode;
    @Column(name = "regPath")
    public String regPath;
    @Column(name = "photoUrl")
    public String photoUrl;
    @Column(name = "state")
    public int state;
    @Column(name = "timeUpdate")
    public long timeUpdate;

    public List<Contact> contacts;
    public StuInfo basStu;

    public UserInfo() {
    }

    /** The fields the "user/updateUser" request carries, birthday as "yyyy-MM-dd". */
    public UserUpdateRequest toUpdateRequest() {
        UserUpdateRequest req = new UserUpdateRequest();
        req.userId = userId;
        req.nameNick = nameNick;
        req.nameChina = nameChina;
        req.nameEng = nameEng;
        req.acMobile = acMobile;
        req.acEmail = acEmail;
        req.qq = qq;
        req.gender = gender;
        // A non-positive birthday sends null, so the default 0 is never sent as the epoch day.
        req.birthday = birthday > 0 ? DateUtil.formatDate(new Date(birthday)) : null;
        req.address = address;
        req.regPro = regPro;
        req.regCity = regCity;
        req.regCounty = regCounty;
        req.regCode = regCode;
        req.regPath = regPath;
        req.photoUrl = photoUrl;
        // Without basStu, the request's schName keeps its initial value.
        if (basStu != null) {
            req.schName = basStu.schName;
        }
        return req;
    }
}
