/*
 * Binds AnswerDetail options into categorizing rows, but decides selection by matching a value
 * rather than a letter. setSelections stores a SparseArray of strings keyed by row position
 * together with a single value to highlight, then triggers a redraw. In getView a row is drawn as
 * chosen when its own stored string equals that value. The TextSelectedCallback is attached to
 * each row's TextPage once, at inflation, and rows are recycled through a ViewHolder kept in the
 * view tag.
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

public class CategorizingTextAdapter extends BaseAdapter {
    protected static final String TAG = CategorizingTextAdapter.class.getSimpleName();
    /**
     * Strings keyed by row position; while null, no row is drawn as chosen.
     */
    private SparseArray<String> selectedAnswers;
    /**
     * Starts empty, and an empty value selects no row in getView.
     */
    private String selectedValue = "";
    private List<AnswerDetail> answers = new ArrayList<>();
    private Context context;
    TextSelectedCallback selectionCallback;

    public CategorizingTextAdapter(Context context, List<AnswerDetail> answers, TextSelectedCallback callback) {
        super();

        this.context = context;
        if (answers != null)
            this.answers = answers;
        this.selectionCallback = callback;

    }

    public void setSelections(SparseArray<String> selectedAnswers, String selectedValue) {
        this.selectedAnswers = selectedAnswers;
        this.selectedValue = selectedValue;
        // Makes the attached list rebind its visible rows with the new selection.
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
        // A holder is built and the callback wired only when a new row is inflated; recycled rows
        // reuse both through the view tag.
        if (view == null) {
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
        // Option text is parsed as HTML, using an HtmlImageGetter bound to this row's TextPage for
        // images and no tag handler.
        final Spanned span = Html.fromHtml(answers.get(position).ansTxt,
                new HtmlImageGetter(context, holder.content), null);
        holder.content.setText(span);
        // Reset on every bind since recycled rows may keep another option's colour.
        holder.content.setTextColor(context.getResources().getColor(R.color.text_black));

        // A row is chosen only when the map exists, the value and the row's entry are non-empty
        // and the entry equals the value; e.g. entry "B" at key 2 with selectedValue "B" marks row
        // 2, while an empty selectedValue marks none.
        if (selectedAnswers != null && !TextUtils.isEmpty(selectedValue) && !TextUtils.isEmpty(selectedAnswers.get(position)) && selectedAnswers.get(position)
                .equals(selectedValue)) {
            holder.radio.setBackgroundResource(R.drawable.ic_categorizing_choosed);
            holder.radio.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.content.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            holder.radio.setBackgroundResource(R.drawable.ic_categorizing);
            holder.radio.setTextColor(context.getResources().getColor(R.color.text_gray));
            // The text is placed left of layout_answer_exclude by adding a LEFT_OF rule to its
            // current RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layout_answer_exclude);
            holder.content.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * Holds the marker and text views found once per inflated row.
     */
    class ViewHolder {
        TextView radio;
        TextPage content;
    }
}
