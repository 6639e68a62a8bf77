/*
 * Lists the answer options of a single-choice question, one row each, in the order of the given
 * AnswerDetail list. Each row shows a letter badge, the option's HTML text with images, a checked
 * or unchecked radio style and, when the answer has been graded, a right or wrong mark. Text
 * selection in each option is forwarded to the supplied callback.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.textview.TextPage;
import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.AnswerDetail;
import com.valdeza.toefl.transaction.dialog.html.HtmlImageGetter;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAnswerAdapter extends BaseAdapter {
    protected static final String TAG = SingleChoiceAnswerAdapter.class.getSimpleName();
    private Context context;
    /**
     * Starts empty so a null list passed to the constructor gives zero rows; a non-null list is
     * kept by reference, so later changes to it show after the next refresh.
     */
    private List<AnswerDetail> answers = new ArrayList<>();
    private TextSelectedCallback callback;

    public SingleChoiceAnswerAdapter( Context context, List<AnswerDetail> answers, TextSelectedCallback callback) {
        this.context = context;
        if (answers != null) {
            this.answers = answers;
        }
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return (answers == null) ? 0: answers.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnswer(position);
    }

    /**
     * Indexes the list directly, so a position outside 0 to getCount minus 1 throws.
     */
    public AnswerDetail getAnswer(int position) {
        return (answers == null) ? null:answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflates the row once and keeps its views in a holder stored as the view tag; recycled
        // rows reuse it, and the selection callback is set only at inflation since it is the same
        // for every row.
        AnswerViewHolder holder = null;
        if(convertView == null){
            holder = new AnswerViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_toefl_topic_single_choice, viewGroup, false);
            holder.contentView = (TextPage) convertView.findViewById(R.id.tv_answer_content);
            holder.contentView.setTextSelectedCallback(callback);
            holder.radioView = (TextView) convertView.findViewById(R.id.list_radioImg);
            holder.resultImageView = (ImageView) convertView.findViewById(R.id.img_anwer_result);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        // The badge letter follows the row position, 0 as A through 6 as G; position 2, for
        // instance, shows C.
        String codeAnswer = "";
        if (position == 0)
            codeAnswer = "A";
        else if (position == 1)
            codeAnswer = "B";
        else if (position == 2)
            codeAnswer = "C";
        else if (position == 3)
            codeAnswer = "D";
        else if (position == 4)
            codeAnswer = "E";
        else if (position == 5)
            codeAnswer = "F";
        else if (position == 6)
            codeAnswer = "G";
        else
            codeAnswer = "A";
        AnswerDetail answerDetail = answers.get(position);

        // The answer text is parsed as HTML, with HtmlImageGetter supplying any images and no tag
        // handler.
        Spanned spanned = Html
                .fromHtml(answerDetail.ansTxt, new HtmlImageGetter(context, holder.contentView), null);
        holder.contentView.setText(spanned);

        holder.radioView.setText(codeAnswer);
        // Text color is reset on every bind because a recycled row may carry another state's
        // color.
        holder.contentView.setTextColor(context.getResources().getColor(R.color.text_black));

        // An unchecked option gets the off radio, a gray letter, no result image, and its text
        // laid out left of the exclude area.
        if (!answerDetail.isChecked) {
            holder.radioView
                    .setBackgroundResource(R.drawable.ic_radiobutton_off_background);
            holder.resultImageView.setBackgroundResource(0);
            holder.radioView.setTextColor(
                    context.getResources().getColor(
                            R.color.text_gray));
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.contentView
                            .getLayoutParams();
            // addRule keeps one anchor per verb, so this LEFT_OF replaces any earlier one, and the
            // grading block below may replace it again.
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    R.id.layout_answer_exclude);
            holder.contentView.setLayoutParams(layoutParams);
        } else {
            holder.radioView
                    .setBackgroundResource(R.drawable.ic_radiobutton_on_checked);
            holder.radioView.setTextColor(context.getResources().getColor(
                    R.color.text_white));
            holder.contentView.setTextColor(context.getResources().getColor(
                    R.color.text_black));
        }

        // isRight is a string: 1 shows the right mark, 0 the wrong mark, and any other value, such
        // as null, leaves the result image as it is.
        if ("1".equals(answerDetail.isRight)) {
            holder.resultImageView
                    .setBackgroundResource(R.drawable.ic_answer_right);
            holder.resultImageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.contentView
                            .getLayoutParams();
            // Anchoring the text left of the result image keeps the two from overlapping.
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    R.id.img_anwer_result);
            holder.contentView.setLayoutParams(layoutParams);
        } else if ("0".equals(answerDetail.isRight)) {
            holder.resultImageView
                    .setBackgroundResource(R.drawable.ic_answer_wrong);
            holder.resultImageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.contentView
                            .getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    R.id.img_anwer_result);
            holder.contentView.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    class AnswerViewHolder {
        TextPage contentView;
        TextView radioView;
        ImageView resultImageView;
    }
}
