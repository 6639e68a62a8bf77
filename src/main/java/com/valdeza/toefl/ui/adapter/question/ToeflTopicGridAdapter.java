/*
 * Draws numbered grid cells, one per AnswerResult, coloured by whether and how each entry was
 * answered. ansType 1 and -1 count as answered: in result mode they show green and red, otherwise
 * both show blue. Any other value, or a null entry, shows gray with light gray text. Cells are
 * numbered from offset plus one and recycled through a ViewHolder kept in the view tag.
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
import com.valdeza.toefl.model.toefl.question.dto.AnswerResult;

import java.util.ArrayList;
import java.util.List;

public class ToeflTopicGridAdapter extends BaseAdapter {
    private static final String TAG = ToeflTopicGridAdapter.class.getSimpleName();
    /**
     * Chooses correct/wrong colouring over plain answered colouring.
     */
    private boolean showResult = false;
    /**
     * Added to each cell's 1-based number.
     */
    private int offset = 0;
    /**
     * Starts empty, so while nothing is added getCount is 0 and no cells are drawn.
     */
    private List<AnswerResult> results = new ArrayList<>();
    private Context context;

    public ToeflTopicGridAdapter(Context context) {
        super();

        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // 获得容器
            holder = new ViewHolder();

            // 填充视图
            view = LayoutInflater.from(context).inflate(R.layout.view_topic_grids, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.ItemImage);
            holder.text = (TextView) view.findViewById(R.id.ItemText);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layout_item_bg);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Example: offset 20 at position 4 shows "25".
        holder.text.setText(String.valueOf(offset + position + 1));
        AnswerResult ar = results.get(position);
        if (showResult) {
            // Null entries and any ansType other than 1 or -1 fall through to the gray style.
            if (ar != null && (ar.ansType == -1 || ar.ansType == 1)) {
                holder.text.setTextColor(context.getResources().getColor(R.color.text_white));
                // Within answered cells, 1 is green and -1 is red.
                if (ar.ansType == 1) {
                    holder.layout.setBackgroundResource(R.drawable.bg_general_green_round);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.bg_general_red_round);
                }
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.text_gray_light));
                holder.layout.setBackgroundResource(R.drawable.bg_general_gray_round);
            }
        } else {
            // Both answered values get the same blue here, since correctness is shown only in
            // result mode.
            if (ar != null && (ar.ansType == -1 || ar.ansType == 1)) {
                holder.text.setTextColor(context.getResources().getColor(R.color.text_white));
                holder.layout.setBackgroundResource(R.drawable.bg_general_blue_round);
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.text_gray_light));
                holder.layout.setBackgroundResource(R.drawable.bg_general_gray_round);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public AnswerResult getResult(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    /**
     * Holds the views of one grid cell for reuse.
     */
    class ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout layout;
    }
}
