/*
 * A Parcelable description of one pager page: which fragment presents it, where it sits in the
 * pager, which question and passage it belongs to, and the text and progress it shows.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order,
 * or every later field is decoded wrong. activityType travels as its enum ordinal, so reordering
 * the FragmentType constants changes what stored parcels decode to.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.common.fragment.FragmentType;

public class QuestionPageType implements Parcelable {
    /**
     * Index into the question detail list; the adapter calls details.get(netPosition), so it must
     * be within that list's range.
     */
    public int netPosition;//页面表示和网络请求的位置.
    public FragmentType activityType; //题目最大分类标示.
    public String subjectName;
    public String subTitle;//题目编号显示.
    public long readId;//对应阅读或者听力的id名称.
    public long queId;//对应的内小题目的ID
    public int totalInSec;//听力总时间
    public int positionInSec;
    /**
     * Index of this page in the built page list; startTopicActivity copies it into
     * mCurrentPosition.
     */
    public int positionInView;//视图实际的位置信息.
    public String subject;
    public int subjectIcon;
    public int ipid;
    public int pcount;
    public int itemType;

    public QuestionPageType() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.netPosition);
        // -1 marks a null type; it is safe as a marker because ordinals start at 0.
        dest.writeInt(this.activityType == null ? -1 : this.activityType.ordinal());
        dest.writeString(this.subjectName);
        dest.writeInt(this.subjectIcon);
        dest.writeString(this.subTitle);
        dest.writeLong(this.readId);
        dest.writeLong(this.queId);
        dest.writeInt(this.totalInSec);
        dest.writeInt(this.positionInSec);
        dest.writeInt(this.positionInView);
        dest.writeString(this.subject);
        dest.writeInt(this.ipid);
        dest.writeInt(this.pcount);
        dest.writeInt(this.itemType);
    }

    protected QuestionPageType(Parcel in) {
        this.netPosition = in.readInt();
        int tmpActivityType = in.readInt();
        // An ordinal beyond the current enum's length throws ArrayIndexOutOfBoundsException.
        this.activityType = tmpActivityType == -1 ? null : FragmentType.values()[tmpActivityType];
        this.subjectName = in.readString();
        this.subjectIcon = in.readInt();
        this.subTitle = in.readString();
        this.readId = in.readLong();
        this.queId = in.readLong();
        this.totalInSec = in.readInt();
        this.positionInSec = in.readInt();
        this.positionInView = in.readInt();
        this.subject = in.readString();
        this.ipid = in.readInt();
        this.pcount = in.readInt();
        this.itemType = in.readInt();
    }

    public static final Parcelable.Creator<QuestionPageType> CREATOR = new QuestionPageTypeCreator();

    @Override
    public String toString() {
        // Omits subjectIcon, ipid, pcount and itemType, so log lines do not show them.
        return "QuestionPageType{" +
                " postionInView=" + positionInView +
                "positionInNetData=" + netPosition +
                ", activityType=" + activityType +
                ", subjectName='" + subjectName + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", readId=" + readId +
                ", queId=" + queId +
                ", totalInSec=" + totalInSec +
                ", positionInSec=" + positionInSec +
                ", subject='" + subject + '\'' +
                '}';
    }
}
