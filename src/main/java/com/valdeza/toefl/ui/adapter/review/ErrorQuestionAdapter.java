/*
 * Shows wrong-answer questions in a RecyclerView, grouped under sticky headers keyed by day. Each
 * row shows the numbered question text and a subject label and icon. Its check button gets an
 * ErrorQuestionClickListener that opens that question. The header side turns each item's
 * timeUpdate into a day number for getHeaderId and fills header rows from the same field. Row and
 * header callbacks all read the one questions list, which setQuestions replaces and addQuestions
 * appends to.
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
import com.valdeza.toefl.model.exercises.ErrorQuestion;
import com.valdeza.toefl.widget.recyclerview.sticky.StickyHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ErrorQuestionAdapter extends RecyclerView.Adapter<ErrorQuestionAdapter.ErrorQuestionViewHolder> implements StickyHeadersAdapter<ErrorQuestionAdapter.ErrorTimeTitleViewHolder> {

    /**
     * The constructor and setQuestions keep the caller's list object itself, so addQuestions
     * appends to that same list.
     */
    private List<ErrorQuestion> questions;

    public ErrorQuestionAdapter(List<ErrorQuestion> questions_) {
        questions = questions_;
    }

    public void addQuestions(List<ErrorQuestion> questions_) {
        questions.addAll(questions_);
        // Redraws every row and header so the appended items and their day headers appear.
        notifyDataSetChanged();
    }

    public void setQuestions(List<ErrorQuestion> questions_) {
        questions = questions_;
        notifyDataSetChanged();
    }

    @Override
    public ErrorQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error_library, parent, false);
        return new ErrorQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ErrorQuestionViewHolder holder, int position) {
        ErrorQuestion item = questions.get(position);
        // A null entry is skipped, so none of the holder's views are set for it.
        if (item != null) {
            Spanned str = Html.fromHtml(item.queContent);
            // position + 1 is added as numbers before the string is joined, so position 4 shows
            // "5. " followed by the question. Joining the Spanned keeps only its plain text.
            holder.questionText.setText(position + 1 + ". " + str);

            // The one-letter subject code picks both the label and the icon. A code other than R,
            // L, S, W or N sets neither.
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
            // A new listener is made on each bind, so it carries this row's item rather than one
            // from an earlier binding of the recycled holder.
            holder.checkButton.setOnClickListener(new ErrorQuestionClickListener(this, item, holder)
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
    public ErrorTimeTitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_library_title_time, parent, false);
        return new ErrorTimeTitleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ErrorTimeTitleViewHolder holder, int position) {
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
        // A time on day 5 of month 3 of year Y formats as Y followed by "0305", which parses to
        // Y*10000 + 305. Rows from the same day therefore share one id, and later days get larger
        // ids.
        return Long.parseLong(dateStr);
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values.
     */
    static class ErrorQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView questionText;
        private TextView subjectText;
        private ImageView subjectIcon;
        /**
         * Left package-visible so ErrorQuestionClickListener can take its context to start the
         * activity.
         */
        TextView checkButton;

        public ErrorQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.error_library_textview_question);
            subjectText = (TextView) itemView.findViewById(R.id.view_error_library_subject);
            subjectIcon = (ImageView) itemView.findViewById(R.id.img_subject);
            checkButton = (TextView) itemView.findViewById(R.id.item_error_library_check_this_question);
        }
    }

    /**
     * Holder for a sticky header row. Its one text view shows the time heading.
     */
    static class ErrorTimeTitleViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;

        public ErrorTimeTitleViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.item_error_library_time);
        }
    }

}
