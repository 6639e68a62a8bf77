/*
 * Shows one card per subject record with its practice count, accuracy, last practice date and a gf
 * figure, styled by a one-letter subject code. getView reuses rows through a ViewHolder kept in
 * the view tag. It derives the date text and accuracy from the record, then picks the background,
 * logo drawable, label and accuracy visibility from the code. setSubjects replaces the list and
 * notifies the widget so that rows rebind.
 */
package com.valdeza.toefl.ui.adapter.subject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.PersonSubjectCountData;

import java.util.List;

/**
 * Adapter for per-subject practice statistics; rows come from the constructor list or setSubjects.
 */
public class PersonSubjectAdapter extends BaseAdapter {


    /**
     * May be null, in which case getCount reports zero.
     */
    List<PersonSubjectCountData> subjects;

    Context context;


    /**
     * Stores the subjects argument; a null list reports zero rows until setSubjects is called.
     */
    public PersonSubjectAdapter(Context context, List<PersonSubjectCountData> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    /**
     * Unlike the constructor, this notifies the widget so the list redraws at once.
     */
    public void setSubjects(List<PersonSubjectCountData> subjects) {
        this.subjects = subjects;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    public PersonSubjectCountData getSubject(int index) {
        // Throws on a null list or an out-of-range index.
        return subjects.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PersonSubjectCountData personSubject = subjects.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_exercies_subject, parent, false);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.layout_subject_bg);
            holder.subjectLogo = (TextView) convertView.findViewById(R.id.tv_subject_logo);
            holder.readingNumber = (TextView) convertView.findViewById(R.id.tv_reading_number);
            holder.accuracy = (TextView) convertView.findViewById(R.id.tv_reading_accuracy);
            holder.lastTime = (TextView) convertView.findViewById(R.id.tv_reading_lasttime);
            holder.accuracyTitle = (TextView) convertView.findViewById(R.id.tv_reading_accuracy_title);
            holder.gfText = (TextView) convertView.findViewById(R.id.tv_reading_gf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String lastTime = "";
        // The first four characters must parse as a number of at least 2000 before the first ten
        // characters are shown. A null value or a smaller number shows the empty-content string
        // instead. A value shorter than ten characters, or one with a non-numeric prefix, throws
        // here.
        if (personSubject.lasttime != null && Integer.valueOf(personSubject.lasttime.substring(0, 4)) >= 2000)
            lastTime = personSubject.lasttime.substring(0, 10);
        else
            lastTime = context.getString(R.string.empty_content);
        int accuracy = 0;
        // Integer percentage, truncated: numsuc 7 of numall 9 gives 700 / 9 = 77. A numall of zero
        // or less leaves 0%.
        if (personSubject.numall > 0)
            accuracy = personSubject.numsuc * 100 / personSubject.numall;

        // Each of the codes R, L, S and W selects its own background, logo and label resources.
        if ("R".equals(personSubject.subject)) //阅读
        {
            holder.background.setBackgroundResource(R.drawable.ic_exercies_subject_reading);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_exercies_subject_reading_logo);
            // setCompoundDrawables draws nothing useful without explicit bounds, so the minimum
            // size is set first. The logo is placed above the label text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.subjectLogo.setCompoundDrawables(null, drawable, null, null);
            holder.subjectLogo.setText(R.string.reading);
            holder.accuracyTitle.setVisibility(View.VISIBLE);
            holder.accuracy.setVisibility(View.VISIBLE);
        } else if ("L".equals(personSubject.subject)) //听力
        {
            holder.background.setBackgroundResource(R.drawable.ic_exercies_subject_hearing);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_exercies_subject_hearing_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.subjectLogo.setCompoundDrawables(null, drawable, null, null);
            holder.subjectLogo.setText(R.string.hearing);
            holder.accuracyTitle.setVisibility(View.VISIBLE);
            holder.accuracy.setVisibility(View.VISIBLE);
        } else if ("S".equals(personSubject.subject)) //口语
        {
            holder.background.setBackgroundResource(R.drawable.ic_exercies_subject_speak);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_exercies_subject_speak_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.subjectLogo.setCompoundDrawables(null, drawable, null, null);
            holder.subjectLogo.setText(R.string.spoken);
            // Speaking and writing hide the accuracy value and its title. Reading and listening
            // set them visible again, which restores them on recycled rows.
            holder.accuracyTitle.setVisibility(View.GONE);
            holder.accuracy.setVisibility(View.GONE);
        } else if ("W".equals(personSubject.subject)) //写作
        {
            holder.background.setBackgroundResource(R.drawable.ic_exercies_subject_writing);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_exercies_subject_writing_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.subjectLogo.setCompoundDrawables(null, drawable, null, null);
            holder.subjectLogo.setText(R.string.writing);
            holder.accuracyTitle.setVisibility(View.GONE);
            holder.accuracy.setVisibility(View.GONE);
        }

        // Set even when hidden, so the view holds current data if it is shown again.
        holder.accuracy.setText(accuracy + "%");
        holder.lastTime.setText(lastTime);
        holder.readingNumber.setText(String.valueOf(personSubject.numall));
        // gf is converted to a string and inserted into the exercies_gf format string, resolved
        // through the parent's context.
        holder.gfText.setText(parent.getContext().getString(R.string.exercies_gf, String.valueOf(personSubject.gf)));
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class ViewHolder {
        private TextView subjectLogo, readingNumber, accuracy, lastTime, accuracyTitle, gfText;
        private RelativeLayout background;
    }
}
