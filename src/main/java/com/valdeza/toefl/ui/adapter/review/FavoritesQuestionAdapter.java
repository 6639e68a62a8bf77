/*
 * Shows favorited questions in a RecyclerView, grouped under sticky headers keyed by day. It
 * reuses the wrong-answer list layouts and view ids. Each row shows the numbered question text and
 * a subject label and icon. Its check button gets a FavoritesQuestionClickListener that opens the
 * question. The header side turns each item's timeUpdate into a day number for getHeaderId and
 * fills header rows from the same field. Row and header callbacks all read the one questions list,
 * which setQuestions replaces and addQuestions appends to.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.FavoritesQuestion;
import com.valdeza.toefl.widget.recyclerview.sticky.StickyHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FavoritesQuestionAdapter extends RecyclerView.Adapter<FavoritesQuestionAdapter.FavoritesQuestionViewHolder> implements StickyHeadersAdapter<FavoritesQuestionAdapter.FavoritesTimeTitleViewHolder> {

    /**
     * The constructor and setQuestions keep the caller's list object itself, so addQuestions
     * appends to that same list.
     */
    private List<FavoritesQuestion> questions;

    public FavoritesQuestionAdapter(List<FavoritesQuestion> questions_) {
        questions = questions_;
    }

    public void addQuestions(List<FavoritesQuestion> questions_) {
        questions.addAll(questions_);
        // Redraws every row and header so the appended items and their day headers appear.
        notifyDataSetChanged();
    }

    public void setQuestions(List<FavoritesQuestion> questions_) {
        questions = questions_;
        notifyDataSetChanged();
    }

    @Override
    public FavoritesQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout that ErrorQuestionAdapter uses, so the holder below looks
        // up the same ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error_library, parent, false);
        return new FavoritesQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoritesQuestionViewHolder holder, int position) {
        FavoritesQuestion item = questions.get(position);
        // A null entry is skipped, so none of the holder's views are set for it.
        if (item != null) {
            Spanned str = Html.fromHtml(item.queContent);
            // position + 1 is added as numbers before the string is joined, so position 0 shows
            // "1. " followed by the question. Joining the Spanned keeps only its plain text.
            holder.questionText.setText(position + 1 + ". " + str);

            // A switch on a null String throws NullPointerException, so a null subject skips the
            // switch. In that case the label and icon are left unchanged.
            if (item.subject != null) {
                // The one-letter subject code picks both the label and the icon. A code other than
                // R, L, S, W or N sets neither.
                switch (item.subject) {
                    case "R":
                        holder.subjectText.setText(R.string.reading);
                        holder.subjectIcon.setImageResource(R.drawable.ic_reading);
                        break;
                    case "L":
                        holder.subjectText.setText(R.string.hearing);
                        holder.subjectIcon.setImageResource(R.drawable.ic_hearing);
                        break;
                    case "S":
                        holder.subjectText.setText(R.string.spoken);
                        holder.subjectIcon.setImageResource(R.drawable.ic_speaking);
                        break;
                    case "W":
                        holder.subjectText.setText(R.string.writing);
                        holder.subjectIcon.setImageResource(R.drawable.ic_writing);
                        break;
                    case "N":
                        holder.subjectText.setText(R.string.homework_custom_question);
                        holder.subjectIcon.setImageResource(R.drawable.ic_custom);
                        break;
                }
            }

            // A new listener is made on each bind, so it carries this row's item rather than one
            // from an earlier binding of the recycled holder.
            holder.checkButton.setOnClickListener(new FavoritesQuestionClickListener(this, item, holder)
            );
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The position <= size - 1 test keeps get() in range. An out-of-range position or a null
        // timeUpdate returns -1 instead of a day number.
        if (position <= questions.size() - 1 && questions.get(position).timeUpdate != null) {
            // TimeUtil.getStringToDate2 turns the time string into milliseconds for formatDateKey.
            long timeKey = TimeUtil.getStringToDate2(questions.get(position).timeUpdate);
            return formatDateKey(timeKey);
        } else return -1;
    }

    @Override
    public FavoritesTimeTitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_library_title_time, parent, false);
        return new FavoritesTimeTitleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(FavoritesTimeTitleViewHolder holder, int position) {
        // Header text comes from the same timeUpdate, passed through TimeUtil.changeStringToData
        // and then TimeUtil.getDateToYearMonth.
        if (position <= questions.size() - 1)
            holder.timeText.setText(TimeUtil.getDateToYearMonth(TimeUtil.changeStringToData(questions.get(position).timeUpdate)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questions == null ? 0 :  questions.size();
    }

    // Day of the timestamp as a yyyyMMdd number, used as the header id.
    private long formatDateKey(long time) {
        // A new formatter is made on each call. SimpleDateFormat uses the device's default time
        // zone to decide which day the time falls on.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String dateStr = format.format(new Date(time));
        // A time on day 12 of month 11 of year Y formats as Y followed by "1112", which parses to
        // Y*10000 + 1112. Rows from the same day therefore share one id.
        return Long.parseLong(dateStr);
    }

    static class FavoritesQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView questionText;
        private TextView subjectText;
        private ImageView subjectIcon;
        /**
         * Left package-visible so FavoritesQuestionClickListener can take its context to start the
         * activity.
         */
        TextView checkButton;

        public FavoritesQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.error_library_textview_question);
            subjectText = (TextView) itemView.findViewById(R.id.view_error_library_subject);
            subjectIcon = (ImageView) itemView.findViewById(R.id.img_subject);
            checkButton = (TextView) itemView.findViewById(R.id.item_error_library_check_this_question);
        }
    }

    static class FavoritesTimeTitleViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;

        public FavoritesTimeTitleViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.item_error_library_time);
        }
    }

}
