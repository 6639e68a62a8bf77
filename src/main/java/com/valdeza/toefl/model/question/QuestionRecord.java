/*
 * Holds the running state of one question session (current position, question count, time totals,
 * homework ids and names, the question list and per-type page starts) and passes it between
 * Android components as a Parcelable. TopicIndes.toQuestionRecord fills its homework and timing
 * fields from a server index. writeToParcel and the Parcel constructor must handle the fields in
 * one identical order with matching types, or every later field is read from the wrong bytes.
 */
package com.valdeza.toefl.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import java.util.List;

/**
 * 题目的纪录
 */
public class QuestionRecord implements Parcelable {

    /**
     * 当前做到第几题, 0表示第一道题
     */
    public int mCurrentPosition;

    /**
     * 该类型总共多少道题
     */
    public int mTotal;

    /**
     * 做完所有题所花的时间
     */
    public int mTotalTime;

    /**
     * 作业的题目类型
     */
    public String wkType;

    /**
     * 作业的试卷编号
     */
    public String papCode;

    /**
     * 作业的作业名
     */
    public String jobName;

    /**
     * 作业的作业id
     */
    public long wkId;

    /**
     * 作业的科目
     */
    public String subjects;

    /**
     * 作业的单个科目
     */
    public String subject;

    /**
     * Questions of this session in order; mCurrentPosition indexes into it, and
     * TopicIndes.toQuestionRecord sets mTotal to its size whenever it assigns this list.
     */
    public List<QuestionDetail> mQuestionDetails;

    public long readId;

    /**
     * 此作业是否为只做错题
     */
    public boolean isOnlyErrorQuestion;

    /**
     * 记录所用时间
     */
    public int usedTime;

    public String title;

    /**
     * 是否显示答题卡按钮, ture显示， false不显示
     */
    public boolean isShowAnswerCardBtn;

    /**
     * 单个题型的信息, (题型，起始序号)
     */
    public List<QuestionPageType> mQuestionTypes;

    public long lastQueId;

    /**
     * Lists all seventeen fields, including the full question and page-type lists, so the text
     * grows with the size of the session.
     */
    @Override
    public String toString() {
        return "QuestionRecord{" +
                "mCurrentPosition=" + mCurrentPosition +
                ", mTotal=" + mTotal +
                ", mTotalTime=" + mTotalTime +
                ", wkType='" + wkType + '\'' +
                ", papCode='" + papCode + '\'' +
                ", jobName='" + jobName + '\'' +
                ", wkId=" + wkId +
                ", subjects='" + subjects + '\'' +
                ", subject='" + subject + '\'' +
                ", mQuestionDetails=" + mQuestionDetails +
                ", readId=" + readId +
                ", isOnlyErrorQuestion=" + isOnlyErrorQuestion +
                ", usedTime=" + usedTime +
                ", title='" + title + '\'' +
                ", isShowAnswerCardBtn=" + isShowAnswerCardBtn +
                ", mQuestionTypes=" + mQuestionTypes +
                ", lastQueId=" + lastQueId +
                '}';
    }

    public QuestionRecord() {
    }


    /**
     * Rebuilds a record in exactly the order writeToParcel wrote it; a field added on one side has
     * to be added at the same position on the other.
     */
    protected QuestionRecord(Parcel in) {
        mCurrentPosition = in.readInt();
        mTotal = in.readInt();
        mTotalTime = in.readInt();
        wkType = in.readString();
        papCode = in.readString();
        jobName = in.readString();
        wkId = in.readLong();
        subjects = in.readString();
        subject = in.readString();
        // Rebuilds each element through QuestionDetail.CREATOR; a list written as null comes back
        // as null rather than empty.
        mQuestionDetails = in.createTypedArrayList(QuestionDetail.CREATOR);
        readId = in.readLong();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isOnlyErrorQuestion = in.readByte() != 0;
        usedTime = in.readInt();
        title = in.readString();
        isShowAnswerCardBtn = in.readByte() != 0;
        mQuestionTypes = in.createTypedArrayList(QuestionPageType.CREATOR);
        lastQueId = in.readLong();
    }

    public static final Creator<QuestionRecord> CREATOR = new Creator<QuestionRecord>() {
        @Override
        public QuestionRecord createFromParcel(Parcel in) {
            return new QuestionRecord(in);
        }

        @Override
        public QuestionRecord[] newArray(int size) {
            return new QuestionRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCurrentPosition);
        dest.writeInt(mTotal);
        dest.writeInt(mTotalTime);
        dest.writeString(wkType);
        dest.writeString(papCode);
        dest.writeString(jobName);
        dest.writeLong(wkId);
        dest.writeString(subjects);
        dest.writeString(subject);
        dest.writeTypedList(mQuestionDetails);
        dest.writeLong(readId);
        dest.writeByte((byte) (isOnlyErrorQuestion ? 1 : 0));
        dest.writeInt(usedTime);
        dest.writeString(title);
        dest.writeByte((byte) (isShowAnswerCardBtn ? 1 : 0));
        dest.writeTypedList(mQuestionTypes);
        dest.writeLong(lastQueId);
    }
}
