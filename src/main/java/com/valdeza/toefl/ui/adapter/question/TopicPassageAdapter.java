/*
 * Lists question groups for picking a question, one row per SubjectGroup. A row can show a subject
 * header with a name and icon, a title, and a grid of the group's questions built by a fresh
 * QuestionGridAdapter on each bind. Taps in a grid go through PassageItemClickListener, which
 * reads questionRecord and reports a record-wide question index to the listener given at
 * construction.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.MyGridView;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

import java.util.ArrayList;
import java.util.List;

public class TopicPassageAdapter extends BaseAdapter {
    private static final String TAG = TopicPassageAdapter.class.getSimpleName();

    private List<SubjectGroup> topics = new ArrayList<SubjectGroup>();
    private Activity activity;
    /**
     * Receives the index of the chosen question within questionRecord.mQuestionDetails.
     */
    public interface OnQuestionIndexSelectedListener {
        void onQuestionIndexSelected(int questionIndex);
    }

    /**
     * Package-private, like questionRecord, because PassageItemClickListener reads both.
     */
    OnQuestionIndexSelectedListener itemSelectedListener;

    QuestionRecord questionRecord;

    public TopicPassageAdapter(Activity activity, QuestionRecord questionRecord, OnQuestionIndexSelectedListener listener) {
        this.activity = activity;
        this.questionRecord = questionRecord;
        this.itemSelectedListener = listener;
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged; the list must not be
     * null, since getCount calls size on it.
     */
    public void setTopics(List<SubjectGroup> topics) {
        this.topics = topics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassageViewHolder holder = null;
        // Views are found once per inflated row and kept in the tag for recycling.
        if(convertView == null){
            holder = new PassageViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.view_topic_passage, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_question_index);
            holder.subjectView = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.secondTitleLayout = (RelativeLayout) convertView.findViewById(R.id.layout_second_title);
            convertView.setTag(holder);
        } else {
            holder = (PassageViewHolder)convertView.getTag();
        }

        SubjectGroup sub = topics.get(position);
        // pid 1 shows the subject header; other values hide it with GONE so a recycled row takes
        // no space for it.
        if(sub.pid == 1){
            holder.secondTitleLayout.setVisibility(View.VISIBLE);
            String subjectName = "";
            int imgID = 0;
            // Subject codes N, L, R, S and W each pick a matching string and icon resource, such
            // as L for the hearing ones.
            if ("N".equals(sub.subject)) {
                subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.homework_custom_question);
                imgID = R.drawable.ic_subject_question_custom;
            } else if ("L".equals(sub.subject)) {
                subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
                imgID = R.drawable.ic_subject_question_hearing;
            } else if ("R".equals(sub.subject)) {
                subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.reading);
                imgID = R.drawable.ic_subject_question_reading;
            } else if ("S".equals(sub.subject)) {
                subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
                imgID = R.drawable.ic_subject_question_speak;
            } else if ("W".equals(sub.subject)) {
                subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.writing);
                imgID = R.drawable.ic_subject_question_writing;
            }
            Drawable drawable = activity.getResources().getDrawable(imgID);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; otherwise its bounds would be empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.subjectView.setText(subjectName);
            holder.subjectView.setCompoundDrawables(drawable, null, null, null);
        } else{
            holder.secondTitleLayout.setVisibility(View.GONE);
        }
        // A new grid adapter is made on every bind because a recycled row may now show another
        // group.
        QuestionGridAdapter questionGridAdapter = new QuestionGridAdapter(activity, sub.questions);
        // An empty or null title hides the title view.
        if(!TextUtils.isEmpty(sub.title)){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(sub.title);
        } else{
            holder.titleView.setVisibility(View.GONE);
        }
        questionGridAdapter.setOffset(sub.index);
        holder.gridView.setAdapter(questionGridAdapter);
        // The listener keeps no group; it reads the tapped item from the grid itself, so one kind
        // of listener serves every row.
        holder.gridView.setOnItemClickListener(new PassageItemClickListener(this));

        return convertView;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public SubjectGroup getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class PassageViewHolder {
        TextView titleView;
        TextView subjectView;
        MyGridView gridView;
        RelativeLayout secondTitleLayout;
    }
}
