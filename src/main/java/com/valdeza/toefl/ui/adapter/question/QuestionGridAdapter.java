/*
 * Draws a grid of numbered cells, one per QuestionDetail, each coloured by that question's
 * ansType. In result mode, ansType 1 gives a green cell and -1 a red one, and any other value
 * gives gray. Otherwise a cell is gray while unanswered (null entry, 0 or -2) and uses the done
 * style for every other value. setShowResult and setOffset only store their values, which take
 * effect the next time cells are bound.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;

import java.util.List;

public class QuestionGridAdapter extends BaseAdapter {
    /**
     * Chooses result colouring over the plain answered/unanswered colouring.
     */
    private boolean showResult = false;
    /**
     * Added to each cell's 1-based number.
     */
    private int offset = 0;
    private List<QuestionDetail> questions;
    private Context context;

    public QuestionGridAdapter(Context context, List<QuestionDetail> questions) {
        super();

        // The list is used as given; getCount calls size on it directly, so it must be non-null.
        this.questions = questions;
        this.context = context;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        QuestionGridViewHolder holder;
        // Cells are recycled; views are looked up once per inflation and kept in the tag.
        if (view == null) {
            // 获得容器
            holder = new QuestionGridViewHolder();

            // 填充视图
            view = LayoutInflater.from(context).inflate(R.layout.view_topic_grids, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.ItemImage);
            holder.text = (TextView) view.findViewById(R.id.ItemText);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layout_item_bg);

            view.setTag(holder);
        } else {
            holder = (QuestionGridViewHolder) view.getTag();
        }

        // Example: offset 10 at position 0 shows "11".
        holder.text.setText(String.valueOf(position + 1 + offset));
        QuestionDetail result = questions.get(position);
        if (showResult) {
            // Correct answers (1) and wrong ones (-1) get white text on green or red; every other
            // value is drawn as gray.
            if (result.ansType == 1) {
                holder.layout.setBackgroundResource(R.drawable.bg_general_green_round);
                holder.text.setTextColor(context.getResources().getColor(R.color.text_white));
            } else if (result.ansType == -1) {
                holder.layout.setBackgroundResource(R.drawable.bg_general_red_round);
                holder.text.setTextColor(context.getResources().getColor(R.color.text_white));
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_general_gray_round);
                holder.text.setTextColor(context.getResources().getColor(R.color.text_gray_light));
            }
        } else {
            // Null entries, 0 and -2 are drawn as unanswered; any other ansType counts as done.
            if (result == null || result.ansType == 0 ||
                    result.ansType == -2) {
                holder.layout.setBackgroundResource(R.drawable.bg_general_gray_round);
                holder.text.setTextColor(context.getResources().getColor(R.color.text_gray_light));
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_general_gray_round_done);
                holder.text.setTextColor(context.getResources().getColor(R.color.text_white));
            }
        }
        return view;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one grid cell for reuse.
     */
    class QuestionGridViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout layout;
    }
}
