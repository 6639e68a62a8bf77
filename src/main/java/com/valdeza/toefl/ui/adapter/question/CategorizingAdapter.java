/*
 * Binds a list of AnswerDetail options into the rows of a categorizing question, each row showing
 * the option's HTML text in a TextPage beside a marker. Selection state comes from setSelections,
 * which stores a SparseArray of answer strings and the index of the question to read from it, then
 * triggers a redraw. getView compares each row's derived letter against the string stored for that
 * question to pick the chosen or plain style. The TextSelectedCallback passed in is attached to
 * each TextPage once, when its row is first inflated.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.textview.TextPage;
import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.AnswerDetail;
import com.valdeza.toefl.transaction.dialog.html.HtmlImageGetter;

import java.util.ArrayList;
import java.util.List;

public class CategorizingAdapter extends BaseAdapter {
    protected static final String TAG = CategorizingAdapter.class.getSimpleName();
    private List<AnswerDetail> answers = new ArrayList<>();
    /**
     * Answer strings keyed by question index; while null, getView draws every row unselected.
     */
    private SparseArray<String> selectedAnswers;
    private int questionIndex;
    /**
     * Row letters come from adding the row position to this code, so position 0 is 'A' and
     * position 3 is 'D'.
     */
    int baseCharCode = (int) 'A';

    private Context context;
    TextSelectedCallback selectionCallback;

    public CategorizingAdapter(Context context, List<AnswerDetail> answers, TextSelectedCallback callback) {
        super();

        this.context = context;
        // A null list keeps the empty default, so getCount returns 0.
        if (answers != null)
            this.answers = answers;
        this.selectionCallback = callback;

    }

    public void setSelections(SparseArray<String> selectedAnswers, int questionIndex) {
        this.selectedAnswers = selectedAnswers;
        this.questionIndex = questionIndex;
        // Makes the attached list rebind its visible rows so the new selection is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnswer(position);
    }

    public AnswerDetail getAnswer(int position) {
        return answers == null ? null : answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled; the holder and the callback wiring are created only for a freshly
        // inflated view, and later binds fetch the holder from the view tag.
        if (view == null) {
            // 获得容器
            holder = new ViewHolder();

            // 填充视图
            view = LayoutInflater.from(context).inflate(R.layout.view_toefl_topic_categorizing, parent, false);
            holder.content = (TextPage) view.findViewById(R.id.tv_answer_content);
            holder.content.setTextSelectedCallback(selectionCallback);
            holder.radio = (TextView) view.findViewById(R.id.list_radioImg);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The option text is parsed as HTML, with an HtmlImageGetter tied to this row's TextPage
        // as the image getter and no tag handler.
        final Spanned span = Html.fromHtml(answers.get(position).ansTxt,
                new HtmlImageGetter(context, holder.content), null);
        holder.content.setText(span);
        // Colour is reset on every bind because a recycled row may still carry another option's
        // styling.
        holder.content.setTextColor(context.getResources().getColor(R.color.text_black));

        // selected when the stored answer contains this row's option letter
        if (selectedAnswers != null && !TextUtils.isEmpty(selectedAnswers.get(questionIndex)) && selectedAnswers.get(questionIndex)
                .contains(String.valueOf((char) (baseCharCode + position)))) {
            // Example: if the stored string for the question is "AC", row 2 yields 'C' and gets
            // this chosen marker with white letter text, while row 1 yields 'B' and takes the else
            // branch.
            holder.radio.setBackgroundResource(R.drawable.ic_categorizing_choosed);
            holder.radio.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.content.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            holder.radio.setBackgroundResource(R.drawable.ic_categorizing);
            holder.radio.setTextColor(context.getResources().getColor(R.color.text_gray));
            // Unselected text is constrained to the left of layout_answer_exclude by adding a
            // LEFT_OF rule to its existing RelativeLayout params and reapplying them.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layout_answer_exclude);
            holder.content.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * Caches a row's marker and text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView radio;
        TextPage content;
    }
}
