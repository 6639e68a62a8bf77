/*
 * Error type screen for reporting a problem with a question. It shows four error types as a
 * single-choice list and sends the chosen one through ReportErrorSubmitListener. The arrays
 * errorTextIds and selectedFlags, plus selectedIndex, are the state shared by the item click
 * listener, the submit listener and the adapter. Tapping the detail area instead opens
 * TopicReportErrorContentActivity with the same question id and closes this screen.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 题目反馈的错误主类型Activity - 答案有误，拼写错误，题无关和解析不好
 */
public class TopicReportErrorActivity extends BaseActivity{
    public static final String TAG = TopicReportErrorActivity.class.getSimpleName();
    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;
    @ViewInject(R.id.lv_error_types)
    ListView errorTypeList;
    ErrorTypeAdapter adapter;
    long questionId;
    /**
     * Order matters: each index is at once the row position, the flag index and the selectedIndex
     * value that picks the text sent with the report.
     */
    int[] errorTextIds = new int[]{R.string.topic_report_error_answer_error, R.string.topic_report_error_spelling_mistake,
                R.string.topic_report_error_irrelevant, R.string.topic_report_error_parse};
    /**
     * One flag per entry of errorTextIds; after a tap at most one is true.
     */
    boolean[] selectedFlags = new boolean[]{false, false, false, false};
    /**
     * -1 means nothing has been chosen yet, and the submit listener rejects that.
     */
    int selectedIndex = -1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new ReportErrorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_report_error);
        questionId = getIntent().getLongExtra("queId", 0);

        // Besides the ViewInject fields, this also binds the @Event click method below.
        x.view().inject(this);

        titleView.setTitleText(R.string.topic_report_error);
        titleView.setRightTextButton(R.string.submit);
        titleView.setLeftImgButtonClickListener(new ReportErrorBackListener(this));
        titleView.setRightTextButtonClickListener(new ReportErrorSubmitListener(this));

        adapter = new ErrorTypeAdapter();

        errorTypeList.setAdapter(adapter);
        errorTypeList.setOnItemClickListener(new ReportErrorItemClickListener(this));

        // Paired with unregisterHandler in onDestroy, which uses the same key 43 and the same
        // handler instance.
        MessageBus.registerHandler(43, handler);
    }
    @Event(R.id.layout_error_detail_content)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.layout_error_detail_content:
                Intent in = new Intent();
                in.putExtra("queId", questionId);
                in.setClass(TopicReportErrorActivity.this, TopicReportErrorContentActivity.class);
                startActivity(in);
                // This screen closes, so going back from the detail screen does not return here.
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MessageBus.unregisterHandler(43, handler);
    }

    class ErrorItemHolder{
        TextView contentText;
        ImageView checkImage;
    }

    class ErrorTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per error type; getItem returns that row's string resource id.
            return errorTextIds.length;
        }

        @Override
        public Object getItem(int position) {
            return errorTextIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ErrorItemHolder holder = null;
            // Row views are reused: a new view gets a holder stored as its tag, and a recycled
            // view gives its holder back, so findViewById runs once per view.
            if(convertView == null){
                holder = new ErrorItemHolder();
                convertView = LayoutInflater.from(TopicReportErrorActivity.this).inflate(R.layout.view_topic_report_error, parent, false);

                holder.contentText = (TextView)convertView.findViewById(R.id.tv_error_content);
                holder.checkImage = (ImageView)convertView.findViewById(R.id.img_error_check);

                convertView.setTag(holder);
            }else{
                holder = (ErrorItemHolder)convertView.getTag();
            }

            int id = errorTextIds[position];
            boolean selected = selectedFlags[position];

            holder.contentText.setText(id);

            // The icon is set in both branches because a recycled view may still show the previous
            // row's check state.
            if(selected){
                holder.checkImage.setImageResource(R.drawable.ic_topic_report_error_selected);
            }else{
                holder.checkImage.setImageResource(R.drawable.ic_topic_report_error_item);
            }

            return convertView;
        }
    }
}
