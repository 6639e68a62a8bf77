/*
 * Represents one homework entry with ids, teacher and class names, times kept as strings, question
 * counts, type codes and wtype, and is passed between components as a Parcelable. writeToParcel
 * and the Parcel constructor cover the same eighteen fields in the same order, with wkId as a
 * long, the counts and codes as ints and the rest as strings. toString prints every field except
 * wtype.
 */
package com.valdeza.toefl.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业列表实体
 */

public class Homework implements Parcelable {
    /**
     * <pre>
     *{
     *	"photo":"", //老师头像地址
     *	"class":"100",
     *	"wk_id": 200, //作业id
     *	"teacher_name": "", //老师姓名
     *	"teacher_rec_id": 81, //老师userid
     *	"job_name": "练习", //作业名
     *	"job_status": 0, //作业状态，0 练习;1考试;2作文
     *	"begin_time": "2011-01-01 00:00:00", //作业起始时间
     *	"end_time": "2011-01-01 00:00:00", //作业结束时间
     *	"que_num": 3, //作业总题数
     *	"que_num_done": 1, //作业已完成题数(0单独未答题 ，大于等于1已答题)
     *	"que_current": 1, //作业下次做第几题
     *	"submit_time": "2011-01-01 00:00:00", //作业提交时间
     *	"len_sec": 3232, //时间长度(单位:秒)
     *	"time_done": 0, //完成作业时间
     *	"job_type": 10, //作业类型(1:新听;2:老听;3:新口;4:老口;5:新阅;6:老阅;7:完整听;8:完整阅;9:完整口;10:考试;20:自定义;11阅读与听;12阅读和口语;13听+口;14阅读、听与口语)
     *	"wk_type": 11, //作业类型(0:同步作文作业;1:视频作业 2:句子作业 3:单词 4:语法 5:发音 6:听 7:说 8:读 9:写 10:考试 11:完整阅读;12:完整听力;13:听与阅读;14:阅读与口语;15:听+口;16:阅读、听与口语;17:自定义)
     *	"b_class_name":"", 班级名称
     *	"org_name": "" 学校名称
     * }
     * </pre>
     */

    public String orgName; //学校名称
    public long wkId; //作业id
    public String teacherName;
    public String jobName; //作业名
    public String beginTime;
    public String endTime;
    public int queNum; //作业总题数
    public int queNumDone; //作业已完成题数
    /**
     * Written and read between queNumDone and jobStatus; like the other counts it is a plain int,
     * so an absent value reads as 0.
     */
    public int que_current; //做到第几题
    public int jobStatus; //作业状态
    /**
     * Seconds, not minutes: 3232 here would be 53 minutes and 52 seconds.
     */
    public int lenSec; //时间长度(单位:秒)
    public int timeDone; //完成作业时间
    public int jobType;
    public int wkType; //作业类型
    public String photoUrl; //老师头像地址
    public String submitTime; //提交时间
    public String className; //班级名称
    /**
     * Written last and read last in the parcel, after className; a field added later has to go
     * after it on both sides to keep the order matched.
     */
    public int wtype; //作文作业作业类型,用来判断是否是同步作文(1是同步作文,其余不是)

    @Override
    public String toString() {
        // Builds one line with string fields in single quotes and numbers bare; wtype is not
        // included, so two objects that differ only in wtype print the same text.
        return "Homework{" +
                "orgName='" + orgName + '\'' +
                ", wkId=" + wkId +
                ", teacherName='" + teacherName + '\'' +
                ", jobName='" + jobName + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", queNum=" + queNum +
                ", queNumDone=" + queNumDone +
                ", que_current=" + que_current +
                ", jobStatus=" + jobStatus +
                ", lenSec=" + lenSec +
                ", timeDone=" + timeDone +
                ", jobType=" + jobType +
                ", wkType=" + wkType +
                ", photoUrl='" + photoUrl + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", className='" + className + '\'' +
                '}';
    }

    /**
     * Leaves every int and long at 0 and every string null until a caller sets them.
     */
    public Homework() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgName);
        // wkId is the only long; writeLong and readLong keep all eight bytes, while readInt here
        // would misalign every field after it.
        dest.writeLong(this.wkId);
        dest.writeString(this.teacherName);
        dest.writeString(this.jobName);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.queNum);
        dest.writeInt(this.queNumDone);
        dest.writeInt(this.que_current);
        dest.writeInt(this.jobStatus);
        dest.writeInt(this.lenSec);
        dest.writeInt(this.timeDone);
        dest.writeInt(this.jobType);
        dest.writeInt(this.wkType);
        dest.writeString(this.photoUrl);
        dest.writeString(this.submitTime);
        dest.writeString(this.className);
        dest.writeInt(this.wtype);
    }

    protected Homework(Parcel in) {
        this.orgName = in.readString();
        this.wkId = in.readLong();
        this.teacherName = in.readString();
        this.jobName = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.queNum = in.readInt();
        this.queNumDone = in.readInt();
        this.que_current = in.readInt();
        this.jobStatus = in.readInt();
        this.lenSec = in.readInt();
        this.timeDone = in.readInt();
        this.jobType = in.readInt();
        this.wkType = in.readInt();
        this.photoUrl = in.readString();
        this.submitTime = in.readString();
        this.className = in.readString();
        this.wtype = in.readInt();
    }

    public static final Parcelable.Creator<Homework> CREATOR = new Parcelable.Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel source) {
            return new Homework(source);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
