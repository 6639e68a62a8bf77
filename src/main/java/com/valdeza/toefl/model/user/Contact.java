/*
 * A contact entry linked to a user, mapped by xUtils to the USER_CONTACT table.
 */
package com.valdeza.toefl.model.user;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 关联用户
 */
@Table(name = "USER_CONTACT")
public class Contact {
    /**
     * autoGen = false means the database does not generate this key, so the id must be assigned
     * before saving.
     */
    @Column(name = "ID", isId = true, autoGen = false)
    public long id;
    @Column(name = "userId")
    public long userId; //关联用户
    @Column(name = "contact")
    public String contact; //手机号码
    @Column(name = "contactType")
    public int contactType; // 类型
    @Column(name = "userStatus")
    public int userStatus; //用户状态：1、注册用户；2、临时用户
    @Column(name = "isCheck")
    public int isCheck; //是否默认：1默认

    public Contact() {

    }

}
