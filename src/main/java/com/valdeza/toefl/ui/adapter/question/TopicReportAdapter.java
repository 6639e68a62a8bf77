/*
 * Lists per-group results, one row per SubjectGroup with its title, total and right counts, and a
 * grid of its questions with results shown. Tapping a question opens its topic page through
 * ReportItemClickListener, which uses the package-private activity field.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.MyGridView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

import java.util.ArrayList;
import java.util.List;

public class TopicReportAdapter extends BaseAdapter {
    private static final String TAG = TopicReportAdapter.class.getSimpleName();

    private List<SubjectGroup> topics = new ArrayList<SubjectGroup>();
    Activity activity;

    public TopicReportAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the list reference without notifying; it must not be null, as getCount calls size on
     * it.
     */
    public void setTopics(List<SubjectGroup> topics) {
        this.topics = topics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder = null;
        // Views are looked up once per inflated row and reused through the tag.
        if(convertView == null){
            holder = new ReportViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.view_topic_report, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.rightNumberView = (TextView) convertView.findViewById(R.id.tv_total_right_number);
            holder.totalNumberView = (TextView) convertView.findViewById(R.id.tv_total_number);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_question_index);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder)convertView.getTag();
        }
        SubjectGroup sub = topics.get(position);
        // A null group or question list skips all binding for the row.
        if (sub != null && sub.questions != null) {
            QuestionGridAdapter questionGridAdapter = new QuestionGridAdapter(activity, sub.questions);
            // setShowResult(true) is what separates this report grid from the passage grid, which
            // builds the same adapter without it.
            questionGridAdapter.setShowResult(true);
            holder.titleView.setText(sub.title);
            holder.gridView.setAdapter(questionGridAdapter);
            // A new listener per bind captures this row's group, since recycled rows change
            // groups.
            holder.gridView.setOnItemClickListener(new ReportItemClickListener(this, sub));
            // counts and rcounts fill the format arguments of the two string resources.
            holder.totalNumberView.setText(activity.getString(R.string.exercies_report_total_question_number, sub.counts));
            holder.rightNumberView.setText(activity.getString(R.string.exercies_test_report_right_number, sub.rcounts));
        }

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

    class ReportViewHolder {
        TextView titleView;
        TextView totalNumberView;
        TextView rightNumberView;
        MyGridView gridView;
    }
}
