/*
 * Binds the options of a multiple choice question into rows that show a letter marker, the
 * option's HTML text in a TextPage and a result icon. Each row's look is read straight from its
 * AnswerDetail at bind time: isChecked picks the marker style, and isRight, when "1" or "0", shows
 * a right or wrong icon. The adapter keeps no selection state of its own, so a row changes only
 * when those fields change and the row is rebound. The TextSelectedCallback is attached once to
 * each row's TextPage when the row is inflated.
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

public class MultipleChoiceAdapter extends BaseAdapter {
    protected static final String TAG = MultipleChoiceAdapter.class.getSimpleName();
    /**
     * A null list passed to the constructor leaves this empty default, so getCount returns 0.
     */
    private List<AnswerDetail> answers = new ArrayList<AnswerDetail>();

    private Context context;
    TextSelectedCallback selectionCallback;

    public MultipleChoiceAdapter(Context context, List<AnswerDetail> answers, TextSelectedCallback callback) {
        super();

        this.context = context;
        if (answers != null)
            this.answers = answers;
        this.selectionCallback = callback;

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
        // Views are recycled; only a fresh inflation creates the holder, looks up its three views
        // and wires the selection callback.
        if (view == null) {
            // 获得容器
            holder = new ViewHolder();

            // 填充视图
            view = LayoutInflater.from(context).inflate(R.layout.view_toefl_topic_multiple_choice, parent, false);
            holder.content = (TextPage) view.findViewById(R.id.tv_answer_content);
            holder.content.setTextSelectedCallback(selectionCallback);
            holder.letter = (TextView) view.findViewById(R.id.list_radioImg);
            holder.resultImage = (ImageView) view.findViewById(R.id.img_anwer_result);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions 0 to 6 map to letters A to G; any other position, such as 7, falls back to
        // "A".
        String letter = "A";
        if (position == 0) {
            letter = "A";
        } else if (position == 1) {
            letter = "B";
        } else if (position == 2) {
            letter = "C";
        } else if (position == 3) {
            letter = "D";
        } else if (position == 4) {
            letter = "E";
        } else if (position == 5) {
            letter = "F";
        } else if (position == 6) {
            letter = "G";
        }else {
            letter = "A";
        }
        AnswerDetail answerDetail = answers.get(position);
        // Option text is parsed as HTML, using an HtmlImageGetter bound to this row's TextPage for
        // images and no tag handler.
        Spanned span = Html.fromHtml(answerDetail.ansTxt,
                new HtmlImageGetter(context, holder.content), null);
        holder.content.setText(span);

        holder.letter.setText(letter);
        // Text colour is reset on each bind because a recycled row may carry another option's
        // styling.
        holder.content.setTextColor(context.getResources().getColor(R.color.text_black));

        // Unchecked rows get the off marker, a gray letter, a cleared result-image background and
        // text anchored left of layout_answer_exclude.
        if (!answerDetail.isChecked) {
            holder.letter.setBackgroundResource(R.drawable.ic_radiobutton_off_background);
            holder.resultImage.setBackgroundResource(0);
            holder.letter.setTextColor(context.getResources().getColor(R.color.text_gray));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layout_answer_exclude);
            holder.content.setLayoutParams(layoutParams);
        } else {
            holder.letter.setBackgroundResource(R.drawable.ic_radiobutton_on_checked);
            holder.letter.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.content.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // isRight is compared as a string with equals called on the literal, so a null isRight
        // simply matches neither case and leaves the icon as set above.
        if("1".equals(answerDetail.isRight)) {
            holder.resultImage.setBackgroundResource(R.drawable.ic_answer_right);
            holder.resultImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            // RelativeLayout keeps one anchor per rule verb, so this LEFT_OF replaces any
            // layout_answer_exclude anchor set for an unchecked row and puts the text left of the
            // icon.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_anwer_result);
            holder.content.setLayoutParams(layoutParams);
        } else if("0".equals(answerDetail.isRight)) {
            holder.resultImage.setBackgroundResource(R.drawable.ic_answer_wrong);
            holder.resultImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_anwer_result);
            holder.content.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * Caches the letter, text and result views of one row for reuse.
     */
    class ViewHolder {
        TextView letter;
        TextPage content;
        ImageView resultImage;

    }
}
