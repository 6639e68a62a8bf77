/*
 * Holds a graded paper result (scores, counts, timing fields and a map of answer records keyed by
 * Long) and moves it between Android components as a Parcelable. TestCountCreator rebuilds
 * instances through the protected Parcel constructor, which reads the ten fields back in write
 * order.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.question.dto.AnswerRecordReq;

import java.util.HashMap;

/**
 * 
 * 试卷批阅结果
 *
 */
public class TestCount implements Parcelable {
	// 满分
	public int totalScore;
	
	// 总得分 个人得分
	public int score;
	
	// 击败比例
	public int beatPercentage;
	
	// 总题数
	public int workNumAll;
	
	// 答对题数
	public int numRight;
	
	// 正确率
	public int correctRate;
	
	// 用时(s):123'22''
	public String lenSec;
	
	// 剩余时间(m):50分钟
	public int lenMin;
	
	// 剩余时间(s):59
	public int timeSec;
	
	public long timeStart;
	
	public HashMap<Long, AnswerRecordReq> answerRecords;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入顺序必须与构造方法中的读取顺序一致
		dest.writeInt(this.totalScore);
		dest.writeInt(this.score);
		dest.writeInt(this.beatPercentage);
		dest.writeInt(this.workNumAll);
		dest.writeInt(this.numRight);
		dest.writeInt(this.correctRate);
		dest.writeString(this.lenSec);
		dest.writeInt(this.lenMin);
		dest.writeInt(this.timeSec);
		dest.writeLong(this.timeStart);
		// The map goes through Java serialization rather than Parcel's own format, so every
		// AnswerRecordReq value in it must be Serializable or the write fails.
		dest.writeSerializable(this.answerRecords);
	}

	public TestCount() {
	}

	protected TestCount(Parcel in) {
		this.totalScore = in.readInt();
		this.score = in.readInt();
		this.beatPercentage = in.readInt();
		this.workNumAll = in.readInt();
		this.numRight = in.readInt();
		this.correctRate = in.readInt();
		this.lenSec = in.readString();
		this.lenMin = in.readInt();
		this.timeSec = in.readInt();
		this.timeStart = in.readLong();
		// readSerializable returns Object. The unchecked cast relies on the writer having stored a
		// HashMap in this same slot.
		this.answerRecords = (HashMap<Long, AnswerRecordReq>) in.readSerializable();
	}

	public static final Creator<TestCount> CREATOR = new TestCountCreator();

}
