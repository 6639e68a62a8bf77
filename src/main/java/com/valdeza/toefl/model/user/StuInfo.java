/*
 * Student profile stored locally through the xUtils StuInfo table and passed between Android
 * components as a Parcelable. Annotated fields map to table columns. writeToParcel and the Parcel
 * constructor walk the same twelve fields in the same order, and CREATOR rebuilds instances from
 * that stream. toString lists every field.
 */
package com.valdeza.toefl.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * // 学生
 */
@Table(name = "StuInfo")
public class StuInfo implements Parcelable{
    /**
     * Primary key of the StuInfo table, kept separate from stuId.
     */
    @Column(name = "ID", isId = true)
    public long id;
    public String signature;    //个性签名

    @Column(name = "schName")
    public String schName;      //	string		学校名称
    @Column(name = "scoreExpect")
    public int scoreExpect;    //	number		目标分,
    @Column(name = "scoreHis")
    public int scoreHis;       //	number		历史分
    @Column(name = "stuId")
    public long stuId;         //	Integer		学生id
    @Column(name = "stuType")
    public String stuType;     //	string		学生分类
    @Column(name = "timeExam")
    public long timeExam;   //	Long		下次考试时间，unix时间戳
    @Column(name = "timeUpdate")
    public long timeUpdate; //	Long		上次更新时间
    @Column(name = "grade")
    public String grade;       // 年级
    @Column(name = "training")
    public String training;    // 培训机构

    @Column(name = "classes")
    public String classes;     // 班级

    public StuInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout; the Parcel constructor must read the
        // same types in the same sequence, or every later field is misread.
        dest.writeLong(this.id);
        dest.writeString(this.signature);
        dest.writeString(this.schName);
        dest.writeInt(this.scoreExpect);
        dest.writeInt(this.scoreHis);
        dest.writeLong(this.stuId);
        dest.writeString(this.stuType);
        dest.writeLong(this.timeExam);
        dest.writeLong(this.timeUpdate);
        dest.writeString(this.grade);
        dest.writeString(this.training);
        dest.writeString(this.classes);

    }

    /**
     * Mirrors writeToParcel: long, string, string, int, int, long, string, long, long, string,
     * string, string.
     */
    protected StuInfo(Parcel in) {
        this.id = in.readLong();
        this.signature = in.readString();
        this.schName = in.readString();
        this.scoreExpect = in.readInt();
        this.scoreHis = in.readInt();
        this.stuId = in.readLong();
        this.stuType = in.readString();
        this.timeExam = in.readLong();
        this.timeUpdate = in.readLong();
        this.grade = in.readString();
        this.training = in.readString();
        this.classes = in.readString();
    }

    public static final Parcelable.Creator<StuInfo> CREATOR = new Parcelable.Creator<StuInfo>() {

        @Override
        public StuInfo createFromParcel(Parcel source) {
            return new StuInfo(source);
        }

        @Override
        public StuInfo[] newArray(int size) {
            return new StuInfo[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so null prints as 'null' and an empty value as ''.
        return "StuInfo{" +
                "id=" + id +
                ", signature='" + signature + '\'' +
                ", schName='" + schName + '\'' +
                ", scoreExpect=" + scoreExpect +
                ", scoreHis=" + scoreHis +
                ", stuId=" + stuId +
                ", stuType='" + stuType + '\'' +
                ", timeExam=" + timeExam +
                ", timeUpdate=" + timeUpdate +
                ", grade='" + grade + '\'' +
                ", training='" + training + '\'' +
                ", classes='" + classes + '\'' +
                '}';
    }
}
