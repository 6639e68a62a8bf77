/*
 * List adapter that shows plain composition strings as numbered rows. Strings are appended through
 * addItem, and getView binds each row, reusing recycled views through a tagged
 * CompositionViewHolder.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdeza.toefl.R;

import java.util.ArrayList;

public class HomeworkCompositionAdapter extends BaseAdapter {
    private static final String TAG = HomeworkCompositionAdapter.class.getSimpleName();
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<String> items = new ArrayList<String>();

    public HomeworkCompositionAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends without calling notifyDataSetChanged, so an attached list shows the new item only
     * after the caller refreshes it.
     */
    public void addItem(String item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompositionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CompositionViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_homework_result_composition, parent, false);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.tv_homework_position);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_homework_desc);
            // The holder is kept in the view tag so a recycled row skips the findViewById lookups
            // and takes the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompositionViewHolder) convertView.getTag();
        }
        String composition = items.get(position);

        // Positions start at 0 but the label starts at 1, so position 0 shows "1"; concatenating
        // with the empty string turns the int into text.
        viewHolder.positionView.setText((position + 1) + "");
        viewHolder.descView.setText(composition);
        return convertView;
    }

    class CompositionViewHolder {
        TextView positionView;
        TextView descView;
    }
}
