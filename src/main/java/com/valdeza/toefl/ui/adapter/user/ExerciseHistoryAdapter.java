/*
 * Feeds a list of past exercises to an AdapterView, one row per exercise inflated from
 * item_exercise_history_list. The list is held by reference: setExercises swaps it, addExercises
 * appends into it, and both call notifyDataSetChanged so the view asks getCount and getView again.
 * getView reuses rows through a HistoryHolder kept in the view's tag. It fills each row with a
 * label chosen from the exercise's wkType, its score and its formatted end time.
 */
package com.valdeza.toefl.ui.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.Exercise;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

import java.util.List;

public class ExerciseHistoryAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows; addExercises and getExercise need a
     * non-null list.
     */
    List<Exercise> exercises;

    public ExerciseHistoryAdapter(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public void addExercises(List<Exercise> exercises) {
        // Appends into the same list object passed to the constructor or setExercises, so the
        // caller's list changes too.
        this.exercises.addAll(exercises);
        notifyDataSetChanged();
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return exercises == null ? 0 : exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return getExercise(position);
    }

    public Exercise getExercise(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Exercise exercise = exercises.get(position);
        Context context = parent.getContext();

        HistoryHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag; later reuse then skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_history_list, parent, false);
            holder = new HistoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        // wkType: "51" reading, "52" listening, "53" speaking, "54" writing, "56" mock test (shows paper code)
        if (exercise != null) {
            // Stays empty for codes outside the ones below and for a mock test without a paper
            // code, so such rows show no source label.
            String name = "";
            if (!TextUtils.isEmpty(exercise.wkType)) {
                if (exercise.wkType.equals("51")) {
                    name = context.getString(R.string.reading);
                } else if (exercise.wkType.equals("52")) {
                    name = context.getString(R.string.hearing);
                } else if (exercise.wkType.equals("53")) {
                    name = context.getString(R.string.spoken);
                } else if (exercise.wkType.equals("54")) {
                    name = context.getString(R.string.writing);
                } else if (exercise.wkType.equals("56")) {
                    if (!TextUtils.isEmpty(exercise.papCode)) {
                        name = exercise.papCode;
                    }
                } else if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(exercise.wkType)) {
                }
            }
            holder.historyFrom.setText(name);
            holder.yourScore.setText(String.valueOf(exercise.score));
            // A null or empty end time shows "--" instead of being passed to TimeUtil.
            if (!TextUtils.isEmpty(exercise.timeEnd)) {
                // generalParseDayBySec receives the raw timeEnd string and the application
                // context, not the row's context.
                holder.historyTime.setText(TimeUtil.generalParseDayBySec(exercise.timeEnd, ISATApplication.getInstance().getAppContext()));
            } else {
                holder.historyTime.setText("--");
            }
        }
        return convertView;
    }

    /**
     * Caches the row's TextViews so a recycled row is refilled without searching the view tree
     * again.
     */
    class HistoryHolder {
        TextView historyTime;
        TextView historyFrom;
        TextView totalScore;
        TextView yourScore;

        public HistoryHolder(View itemView) {
            this.historyFrom = (TextView) itemView.findViewById(R.id.history_from);
            this.historyTime = (TextView) itemView.findViewById(R.id.history_time);
            this.totalScore = (TextView) itemView.findViewById(R.id.total_score);
            this.yourScore = (TextView) itemView.findViewById(R.id.your_score);
        }
    }

}
