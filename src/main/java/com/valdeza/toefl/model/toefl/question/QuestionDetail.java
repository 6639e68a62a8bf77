/*
 * Full data for one question: its text blocks, answer options, user and correct answers, audio
 * files, attachments and attributes, passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor define one shared field order. The nested lists go
 * through the AnswerDetail, QuestionFile and Attachment creators, and attr goes through
 * writeParcelable. toString prints most fields for logging.
 */
package com.valdeza.toefl.model.toefl.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.homework.Attachment;

import java.util.List;

/**
 * 题目细节
 */
public class QuestionDetail implements Parcelable {
    /**
     * 题目id
     */
    public long queId;

    /**
     * 题目类型
     */
    public int queType;

    /**
     * 科目，综合题，听力，口语，写作，阅读(简短释义)
     */
    public String subject;

    /**
     * 小题的标题
     */
    public String ansTitle;

    /**
     * 阅读id
     */
    public long readId;

    /**
     * 答案详情
     */
    public List<AnswerDetail> ansList;

    /**
     * 用户答案
     */
    public String uAnswer;

    /**
     * 正确答案
     */
    public String rAnswer;

    /**
     * 文件列表
     */
    public List<QuestionFile> files;

    /**
     * 自定义资源
     */
    public List<Attachment> costumResource;

    /**
     * 问题content
     */
    public String qContent;

    /**
     * 全文朗读 内容
     */
    public String rContent;

    public int ansType;

    /**
     * Parceled with writeParcelable, so null is allowed and reads back as null.
     */
    public QuestionAttr attr;

    public QuestionDetail() {
    }

    /**
     * Leaves out ansTitle, rContent, analysis, score, emark, hContent, bContent and comment. files
     * and attr are null-checked before their toString is called, while ansList and costumResource
     * rely on string concatenation printing null.
     */
    @Override
    public String toString() {
        return "QuestionDetail{" +
                "queId=" + queId +
                ", queType=" + queType +
                ", subject='" + subject + '\'' +
                ", readId=" + readId +
                ", ansList=" + ansList +
                ", uAnswer='" + uAnswer + '\'' +
                ", rAnswer='" + rAnswer + '\'' +
                ", files=" + (files != null ? files.toString() : null) +
                ", costumResource=" + costumResource +
                ", qContent='" + qContent + '\'' +
                ", ansType=" + ansType +
                ", attr=" + (attr!= null? attr.toString():null) +
                '}';
    }

    /**
     * 答案解析
     */
    public String analysis;

    /**
     * score, emark and comment are never written by writeToParcel, so they are null after a parcel
     * round trip.
     */
    public String score;

    public String emark;

    /**
     * 题目内容   听译的时候题目在这里
     */
    public String hContent;

    /**
     * 听译
     */
    public String bContent;


    public String comment;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: queId, queType, ansTitle, subject, readId, ansList, uAnswer, rAnswer, files,
     * costumResource, qContent, rContent, hContent, bContent, ansType, analysis, attr. ansTitle
     * comes before subject here, the reverse of the declaration order, and the constructor follows
     * this written order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.queId);
        dest.writeInt(this.queType);
        dest.writeString(this.ansTitle);
        dest.writeString(this.subject);
        dest.writeLong(this.readId);
        // writeTypedList writes a length and then each element, or a -1 marker for a null list, so
        // an empty list and a null list stay distinct after reading.
        dest.writeTypedList(this.ansList);
        dest.writeString(this.uAnswer);
        dest.writeString(this.rAnswer);
        dest.writeTypedList(this.files);
        dest.writeTypedList(this.costumResource);
        dest.writeString(this.qContent);
        dest.writeString(this.rContent);
        dest.writeString(this.hContent);
        dest.writeString(this.bContent);
        dest.writeInt(this.ansType);
        dest.writeString(this.analysis);
        // Flag 0 asks for no special write behaviour, and a null attr is written as a null marker.
        dest.writeParcelable(this.attr, 0);
    }

    /**
     * Reads back in writeToParcel's exact order. Adding a field to only one of the two methods
     * shifts every later read.
     */
    protected QuestionDetail(Parcel in) {
        this.queId = in.readLong();
        this.queType = in.readInt();
        this.ansTitle = in.readString();
        this.subject = in.readString();
        this.readId = in.readLong();
        this.ansList = in.createTypedArrayList(AnswerDetail.CREATOR);
        this.uAnswer = in.readString();
        this.rAnswer = in.readString();
        this.files = in.createTypedArrayList(QuestionFile.CREATOR);
        this.costumResource = in.createTypedArrayList(Attachment.CREATOR);
        this.qContent = in.readString();
        this.rContent = in.readString();
        this.hContent = in.readString();
        this.bContent = in.readString();
        this.ansType = in.readInt();
        this.analysis = in.readString();
        // The class loader lets readParcelable locate QuestionAttr's CREATOR when it rebuilds
        // attr.
        this.attr = in.readParcelable(QuestionAttr.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionDetail> CREATOR = new Parcelable.Creator<QuestionDetail>() {
        @Override
        public QuestionDetail createFromParcel(Parcel source) {
            return new QuestionDetail(source);
        }

        @Override
        public QuestionDetail[] newArray(int size) {
            return new QuestionDetail[size];
        }
    };
}
