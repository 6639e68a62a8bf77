/*
 * Lists SubjectGroup entries as rows showing a title and two formatted times. The group's utime
 * goes into the current_question_time string and its totalTime into exercies_report_stand_time,
 * both formatted first by TimeUtil.secToTimeString with the application context. setTopics only
 * replaces the list, so new data appears when the list is next rebound.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

import java.util.ArrayList;
import java.util.List;

public class ToeflQuestionResultWritingAdapter extends BaseAdapter {
    private static final String TAG = ToeflQuestionResultWritingAdapter.class.getSimpleName();
    /**
     * Starts empty, so getCount returns 0 before setTopics; passing null to setTopics would make
     * getCount throw.
     */
    private List<SubjectGroup> topics = new ArrayList<SubjectGroup>();
    private Context context;

    public ToeflQuestionResultWritingAdapter(Context context) {
        super();

        this.context = context;
    }

    public void setTopics(List<SubjectGroup> topics) {
        this.topics = topics;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflation and kept in the tag for recycled rows.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_topic_report_wirting, parent, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            // totalNumber and totalRightNumber are filled below with formatted times, not counts.
            holder.totalNumber = (TextView) view.findViewById(R.id.tv_total_number);
            holder.totalRightNumber = (TextView) view.findViewById(R.id.tv_total_right_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SubjectGroup topicGroup = topics.get(position);
        holder.title.setText(topicGroup.title);
        // utime feeds the first string and totalTime the second; each value is formatted before it
        // is inserted as the string's argument.
        holder.totalNumber.setText(context.getString(R.string.current_question_time, TimeUtil.secToTimeString(topicGroup.utime, ISATApplication.getInstance().getAppContext())));
        holder.totalRightNumber.setText(context.getString(R.string.exercies_report_stand_time, TimeUtil.secToTimeString(topicGroup.totalTime, ISATApplication.getInstance().getAppContext())));
        return view;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public SubjectGroup getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    /**
     * Holds a row's title and two time views for reuse.
     */
    class ViewHolder {
        TextView title;
        TextView totalNumber;
        TextView totalRightNumber;
    }
}
