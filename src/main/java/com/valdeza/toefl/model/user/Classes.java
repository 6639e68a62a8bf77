/*
 * Basic class record that can be handed between Android components as a Parcelable. Fields are
 * written in declaration order and the Parcel constructor reads them in the same order; CREATOR
 * rebuilds instances from that stream.
 */
package com.valdeza.toefl.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * // 班级,目前使用保存的 基础的班级信息,比如二维码扫描,老师上课签到
 */
public class Classes implements Parcelable{
    /**
     * Boxed Long so a missing id stays null, which is why it travels through writeValue and
     * readValue rather than writeLong.
     */
    public Long classId;            //	Integer		班级id,
    public String orgLogo;          //	string		机构logo,
    public String className;        //	string		班级名称,
    public String classSize;        //	string		班级人数,
    public String classOrganization;//	string		培训机构,
    public String classCode;        //	string		班级代码,
    public String classTeacher;     //	string		班主任,
    public String subjectType;      //	string		科目,
    public String classStartTime;   //	字符串		开班时间

    public int classStatus;        // 学生班级, 默认为0, 0:普通班级,1:推荐班级,2我的班级

    public Classes() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.classId);
        dest.writeString(this.orgLogo);
        dest.writeString(this.className);
        dest.writeString(this.classSize);
        dest.writeString(this.classOrganization);
        dest.writeString(this.classCode);
        dest.writeString(this.classTeacher);
        dest.writeString(this.subjectType);
        dest.writeString(this.classStartTime);
        // classStatus is written last and read last; a new field must be appended at the same
        // position on both sides.
        dest.writeInt(this.classStatus);
    }

    protected Classes(Parcel in) {
        // readValue returns the boxed Long, or the null that writeValue stored, hence the cast.
        this.classId = (Long) in.readValue(Long.class.getClassLoader());
        this.orgLogo = in.readString();
        this.className = in.readString();
        this.classSize = in.readString();
        this.classOrganization = in.readString();
        this.classCode = in.readString();
        this.classTeacher = in.readString();
        this.subjectType = in.readString();
        this.classStartTime = in.readString();
        this.classStatus = in.readInt();
    }

    public static final Creator<Classes> CREATOR = new Creator<Classes>() {

        @Override
        public Classes createFromParcel(Parcel source) {
            return new Classes(source);
        }

        @Override
        public Classes[] newArray(int size) {
            return new Classes[size];
        }
    };
}
