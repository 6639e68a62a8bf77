/*
 * Lazy singleton over DbHolder's xUtils DbManager that reads and saves UserInfo together with its
 * contacts and student data. Every method catches DbException itself and reports failure as a null
 * user or a false result.
 */
package com.valdeza.toefl.db;

import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.StuInfo;
import com.valdeza.toefl.model.user2.UserInfo;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class UserDao {
  private DbManager db;

  private static UserDao instance = null;

  public static UserDao getInstance() {
    if (instance == null) {
      instance = new UserDao();
    }
    return instance;
  }

  public UserDao() {
    try {
      db = DbHolder.getInstance().getDb();
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  public UserInfo getUserById(long userId) {
    UserInfo userInfo = null;
    try {
      // Gives null when no user has this id or the query fails.
      userInfo = db.selector(UserInfo.class).where("userId","=",userId).findFirst();
    } catch (DbException e) {
      e.printStackTrace();
    }
    return userInfo;
  }


    public UserInfo getLatestUser(){
        UserInfo userInfo = null;
        try {
            // The true argument sorts timeUpdate in descending order, so findFirst gives the most
            // recently updated user. ISATApplication relies on this at startup.
            userInfo = db.selector(UserInfo.class).orderBy("timeUpdate",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

  public boolean saveUser(UserInfo userInfo) {
    boolean isSaved = true;
    try {
     // saveOrUpdate inserts a new row or updates the matching one. The contacts and student info
     // are saved in separate calls, so if a later call fails, the rows already saved stay and the
     // method returns false.
     db.saveOrUpdate(userInfo);
      if(userInfo.contacts!=null) {
        db.saveOrUpdate(userInfo.contacts);
      }
      if(userInfo.basStu!=null) {
        db.saveOrUpdate(userInfo.basStu);
      }
    } catch (DbException e) {
      e.printStackTrace();
      isSaved = false;

        // After a failure, the row counts of the three tables are logged to help diagnose it. If
        // counting also fails, the counts are logged as 0.
        long contactCount = 0l;
      long studentCount = 0l;
        long userCount = 0l;

        try {
            contactCount = db.selector(Contact.class).count();
            studentCount = db.selector(StuInfo.class).count();
            userCount = db.selector(UserInfo.class).count();
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        LogUtil.i(" 通讯录数量：" + contactCount + "  学生学校信息：" + studentCount + " 用户信息：" + userCount);

    }

    return isSaved;
  }

}
