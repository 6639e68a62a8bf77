/*
 * Shows each SelectedOptionDetail as an EditText holding the option text, with a right or wrong
 * icon at its end when isRight is "1" or "0". Each bind attaches a new SelectedOptionClickListener
 * carrying that row's option. On a click, that listener resolves the option's id to an index and
 * passes it to the OnOptionClickListener stored by setListener.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.SelectedOptionDetail;

import java.util.ArrayList;
import java.util.List;

public class SelectedOptionAdapter extends BaseAdapter {
    protected static final String TAG = SelectedOptionAdapter.class.getSimpleName();
    private List<SelectedOptionDetail> options = new ArrayList<>();

    private Context context;
    /**
     * Read by SelectedOptionClickListener at click time, so it can be set after rows are bound.
     */
    OnOptionClickListener listener;

    /**
     * Receives the index that SelectedOptionClickListener derives from the clicked option's ansId.
     */
    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

    public SelectedOptionAdapter(Context context, List<SelectedOptionDetail> options) {
        super();

        this.context = context;
        // A null list keeps the empty default, so getCount returns 0.
        if (options != null)
            this.options = options;
    }

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    public SelectedOptionDetail getOption(int position) {
        return options == null ? null : options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflation creates the holder; recycled rows take it from the tag.
        if (view == null) {
            holder = new ViewHolder();

            // 填充视图
            view = LayoutInflater.from(context).inflate(R.layout.view_toefl_topic_mchoice_replace, parent, false);
            holder.editText = (EditText) view.findViewById(R.id.et_mchoice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SelectedOptionDetail answerDetail = options.get(position);
        holder.editText.setText(answerDetail.ansTxt);
        // Replaced on every bind so that a recycled row reports the option it now shows.
        holder.editText.setOnClickListener(new SelectedOptionClickListener(this, answerDetail));
        if("1".equals(answerDetail.isRight)){

            Drawable drawable= context.getResources().getDrawable(R.drawable.ic_answer_right);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.editText.setCompoundDrawables(null, null, drawable, null);

        }else if("0".equals(answerDetail.isRight)){
            Drawable drawable= context.getResources().getDrawable(R.drawable.ic_answer_wrong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.editText.setCompoundDrawables(null, null, drawable, null);
        }else {
            // Clears any icon left by the option this recycled row showed before.
            holder.editText.setCompoundDrawables(null, null, null, null);
        }

        return view;
    }

    class ViewHolder {
        EditText editText;
    }
}
