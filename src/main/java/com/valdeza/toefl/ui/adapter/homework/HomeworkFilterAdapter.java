/*
 * Feeds a list of filter strings to an AdapterView, one button per entry with the string as its
 * label. Row views are reused. The first time a view is inflated, its button is cached in a
 * FilterHolder stored as the view's tag, and later calls read it back instead of searching again.
 * A null filter list counts as zero entries.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valdeza.toefl.R;

import java.util.List;

/**
 * 作业  分组筛选Adapter
 *
 */

public class HomeworkFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> filters;

    public HomeworkFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters == null ? null : filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	FilterHolder holder;
    	if(convertView == null){
    		holder = new FilterHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.view_homework_filter_item, parent, false);
    		holder.filterButton = (Button)convertView.findViewById(R.id.tv_homework_filter);
            convertView.setTag(holder);
    	}else{
    		holder = (FilterHolder)convertView.getTag();
    	}
    	
    	String filter = filters.get(position);
    	holder.filterButton.setText(filter);
    	return convertView;
    }
    
    class FilterHolder{
    	Button filterButton;
    }

}
