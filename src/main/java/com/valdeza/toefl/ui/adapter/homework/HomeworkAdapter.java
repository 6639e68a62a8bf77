/*
 * Shows a list of homework items; bindHolder fills each row in three passes: base info (name,
 * teacher, org, photo), a status block chosen by jobStatus, and a type label chosen by wkType. The
 * status block measures time against lastUpdateTime, a single timestamp taken whenever
 * setHomeworks replaces the data, so time left counts from the last refresh rather than from each
 * bind. Row clicks come back to the adapter through the position stored in each itemView's tag and
 * go on to the registered OnRecyclerViewItemClickListener. The action button gets its own
 * HomeworkItemClickListener.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.lib.util.StringUtil;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.homework.Homework;
import com.valdeza.toefl.transaction.homework.HomeworkStatusManager;
import com.valdeza.toefl.widget.roundedimg.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Homework Adapter
 *
 */
public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkHolder> implements View.OnClickListener {

    private static final String TAG = HomeworkAdapter.class.getSimpleName();
    /**
     * Epoch milliseconds of the last setHomeworks call. The overdue checks in bindUndoneStatus
     * subtract from it.
     */
    long lastUpdateTime;
    private List<Homework> homeworks = new ArrayList<>();
    /**
     * Optional; when it is null, row clicks are dropped.
     */
    OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context;

    public HomeworkAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setHomeworks(List<Homework> homeworks) {
        // A non-null list is kept by reference, and null empties the current list instead, so the
        // field itself never becomes null.
        if (homeworks != null) {
            this.homeworks = homeworks;
            LogUtil.i("addList  本次添加" + homeworks.size() + "条，总共" + this.homeworks.size() + "条");
        } else {
            this.homeworks.clear();
        }

        notifyDataSetChanged();
        //update last update time
        Calendar calendar = Calendar.getInstance();
        lastUpdateTime = calendar.getTimeInMillis();
    }

    @Override
    public void onBindViewHolder(HomeworkHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public HomeworkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // Relies on bindHolder having tagged the clicked view with its Integer position.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    public Homework getItem(int position) {
        return homeworks != null ? homeworks.get(position) : null;
    }

    public HomeworkHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_homework_category_item, parent, false);
        HomeworkHolder homeworkHolder = new HomeworkHolder(view);
        return homeworkHolder;
    }

    public void bindHolder(HomeworkHolder holder, int position) {
        // Each pass rewrites its views on every bind because holders are recycled across
        // positions; the position tag below is refreshed for the same reason.
        Homework homework = homeworks.get(position);

        //作业名称、类别、老师姓名等
        bindBaseInfo(holder, homework);


        //作业状态（未完成、已提交、已完成），将点击事件单独处理
        bindJobStatus(holder, homework);
        bindTypeLabel(holder, homework);

        // The action button gets its own listener, built with the bound position and separate from
        // the row click.
        holder.doButton.setOnClickListener(new HomeworkItemClickListener(this, holder, position));

        holder.itemView.setTag(position);
    }

    //作业名称、类别、老师姓名等
    private void bindBaseInfo(HomeworkHolder holder, Homework homework) {
        holder.title.setText(homework.jobName);
        holder.teacherName.setText(homework.teacherName);
        holder.orgName.setText(homework.orgName);
        // The empty-URI option shows the default user icon when the teacher has no photo URL.
        ImageLoader.getInstance().displayImage(homework.photoUrl, holder.teacherFace, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_user).cacheInMemory(true).cacheOnDisk(true).build());
    }

    //时间剩余格式化方法
    @SuppressLint("StringFormatMatches")
    public String formatTimeLeft(long timeleft) {
        // Splits milliseconds into whole days and the leftover whole hours, dropping minutes. For
        // example, 90,000,000 ms gives day = 1 and hour = 25 - 24 = 1.
        long day = timeleft / (60 * 60 * 1000 * 24);
        long hour = timeleft / (60 * 60 * 1000) - day * 24;
        LogUtil.i("剩余时间 timeleft:" + timeleft + " day:" + day + " hour:" + hour);
        return context.getString(R.string.homework_submit_time_left, String.valueOf(day), String.valueOf(hour));
    }

    //时间超时时间格式化方法
    @SuppressLint("StringFormatMatches")
    public String formatTimeRight(long timeright) {
        // The same day and hour split as formatTimeLeft, applied to how far past the deadline the
        // item is.
        long day = timeright / (60 * 60 * 1000 * 24);
        long hour = timeright / (60 * 60 * 1000) - day * 24;
        LogUtil.i("time right:" + TimeUtil.getDateToString(timeright));
        return context.getString(R.string.homework_submit_time_right, String.valueOf(day), String.valueOf(hour));
    }

    //时间状态设置方法
    public void setSubmitStatus(HomeworkHolder holder, boolean late) {
        // Both branches make the badge visible: late gives red text on a red drawable, on time
        // gives green text on a green drawable.
        if (late) {
            holder.timeStatus.setVisibility(View.VISIBLE);
            holder.timeStatus.setText(context.getString(R.string.homework_submit_late));
            holder.timeStatus.setBackgroundResource(R.drawable.btn_general_red_radius);
            holder.timeStatus.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            holder.timeStatus.setVisibility(View.VISIBLE);
            holder.timeStatus.setText(context.getString(R.string.homework_submit_on_time));
            holder.timeStatus.setBackgroundResource(R.drawable.btn_general_green_radius);
            holder.timeStatus.setTextColor(context.getResources().getColor(R.color.text_green));
        }
    }

    //未完成作业 绑定
    private void bindUndoneStatus(HomeworkHolder holder, Homework homework) {
        // endTime becomes epoch milliseconds and is compared with the last refresh. An end two
        // days after the refresh gives a positive timeLeft and the time-left text. An end already
        // passed gives a negative value, whose absolute size goes to formatTimeRight.
        long timeLeft = TimeUtil.getStringToDate2(homework.endTime) - lastUpdateTime;
        StringBuilder builder = new StringBuilder();
        if (timeLeft >= 0) {
            builder.append(formatTimeLeft(timeLeft));
        } else {
            builder.append(formatTimeRight(Math.abs(timeLeft)));
        }
        builder.append("   ").append(context.getString(R.string.homework_progress,
                StringUtil.percent(homework.queNumDone, homework.queNum)));

        bindTimeDetail(holder, homework, builder.toString());

        LogUtil.i(holder.itemView.getTag() + " unDidView:" + timeLeft + " " + builder.toString());
        // The badge starts hidden so a recycled row does not keep an earlier one; it shows again
        // only where setSubmitStatus is called for an overdue item.
        holder.timeStatus.setVisibility(View.GONE);
        // wkType 2 and 4 get a start button that turns into plain text once the deadline has
        // passed. Type 3 hides the time views and always offers the exercise button. Any other
        // type stays actionable even when late and only adds the late badge.
        if (homework.wkType == 2 || homework.wkType == 4) {
            setActionButton(holder, true, R.string.homework_test);
            if (timeLeft < 0) {
                setSubmitStatus(holder, true);
                if (homework.wkType == 4 || homework.wkType == 2) {
                    setActionButton(holder, false, R.string.homework_type_time_out);
                }
            }
        } else if (homework.wkType == 3) {
            hideStatusViews(holder);
            setActionButton(holder, true, R.string.homework_exercies);
        } else {

            if (timeLeft < 0) {
                setSubmitStatus(holder, true);
            }
            setActionButton(holder, true, R.string.homework_do_work);
        }

    }

    //已提交作业
    private void bindSubmittedStatus(HomeworkHolder holder, Homework homework) {
        // Zero or more means submitTime is at or before endTime, so the item was on time. For
        // example, an end of 10:00 and a submit of 09:30 leaves 30 minutes and gives a green
        // badge.
        long remend = TimeUtil.getStringToDate2(homework.endTime) - TimeUtil.getStringToDate2(homework.submitTime);
        if (remend >= 0) {
            setSubmitStatus(holder, false);
        } else {
            setSubmitStatus(holder, true);
        }
        //text 2: 已提交   进度提交/总共
        bindTimeDetail(holder, homework, context.getString(R.string.homework_has_submit) + "   "
                + context.getString(R.string.homework_progress, StringUtil.percent(homework.queNumDone, homework.queNum)));

        // For wkType 3 the badge and time text just set are hidden again; the button is plain text
        // for every type.
        if (homework.wkType == 3) {
            hideStatusViews(holder);
        }
        setActionButton(holder, false, R.string.homework_mark_ing);
    }

    //已完成作业
    private void bindMarkedStatus(HomeworkHolder holder, Homework homework) {
        // Uses the same on-time test as bindSubmittedStatus: endTime minus submitTime.
        long remend = TimeUtil.getStringToDate2(homework.endTime) - TimeUtil.getStringToDate2(homework.submitTime);
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.homework_has_submit)).append("   ");
        builder.append(context.getString(R.string.homework_progress, StringUtil.percent(homework.queNumDone, homework.queNum)));

        if (remend >= 0) {
            setSubmitStatus(holder, false);
        } else {
            setSubmitStatus(holder, true);
        }
        bindTimeDetail(holder, homework, builder.toString());
        holder.timeText.setText(builder.toString());

        // These checks run in order and later ones overwrite the button. The status manager's
        // rejected, finished and pending tests on wkType each replace the wkType 3 plain text with
        // an enabled button.
        if (homework.wkType == 3) {
            hideStatusViews(holder);
            setActionButton(holder, false, R.string.homework_mark_ing);
        }

        //显示审核情况
        if (HomeworkStatusManager.getInstance().isRejectedCode(homework.wkType)) {    // 被驳回显示，查看批改详情

            hideStatusViews(holder);
            setActionButton(holder, true, R.string.homework_look_summary);

        } else if (HomeworkStatusManager.getInstance().isFinishedCode(homework.wkType)) { // 完成显示，查看批改，报告

            setActionButton(holder, true, R.string.homework_look_report);

        } else if (HomeworkStatusManager.getInstance().isPendingCode(homework.wkType)){

            setActionButton(holder,true,R.string.homework_look_result);

        }
    }

    /**
     * Dates are formatted with the application context, not the adapter's context.
     */
    private void bindTimeDetail(HomeworkHolder holder, Homework homework, String text) {
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(text);
        holder.startTime.setText(TimeUtil.parseStrToYMDHMSWeek(homework.beginTime, ISATApplication.getInstance().getAppContext()));
        holder.endTime.setText(TimeUtil.parseStrToYMDHMSWeek(homework.endTime, ISATApplication.getInstance().getAppContext()));
    }

    private void hideStatusViews(HomeworkHolder holder) {
        holder.timeStatus.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.timeDetailLayout.setVisibility(View.GONE);
    }


    //绑定作业提交状态，时间等信息
    private void bindJobStatus(HomeworkHolder holder, Homework homework) {
        // jobStatus 1 or 2 goes to the undone binding, 3 or 4 to submitted, and 5 to marked; any
        // other value binds no status block.
        if (homework.jobStatus == 2 || homework.jobStatus == 1) {
            bindUndoneStatus(holder, homework);
        } else if (homework.jobStatus == 3
                || homework.jobStatus == 4) {
            bindSubmittedStatus(holder, homework);
        } else if (homework.jobStatus == 5) {
            bindMarkedStatus(holder, homework);
        }
    }


    private void bindTypeLabel(HomeworkHolder holder, Homework homework) {
        // The title suffix follows the same wkType grouping as bindUndoneStatus: 2 and 4 share one
        // label, 3 has another, and others hide it and clear its text.
        if (homework.wkType == 2 || homework.wkType == 4) {
            holder.titleEnd.setVisibility(View.VISIBLE);
            holder.titleEnd.setText(context.getString(R.string.homework_test_streamline));

        } else if (homework.wkType == 3) {
            holder.titleEnd.setVisibility(View.VISIBLE);
            holder.titleEnd.setText(context.getString(R.string.homework_exercies_streamline));
        } else {
            holder.titleEnd.setVisibility(View.GONE);
            holder.titleEnd.setText("");
        }
        holder.classesName.setText(homework.className);
    }

    /**
     * When isAction is true, the clickable button shows the text and the plain label is hidden;
     * false does the reverse. Either way exactly one of the two is visible after each call.
     */
    public void setActionButton(HomeworkAdapter.HomeworkHolder holder, boolean isAction, int text) {
        if (isAction) {// 要做
            holder.doButton.setText(text);
            holder.doButton.setVisibility(View.VISIBLE);
            holder.doText.setVisibility(View.GONE);
        } else {//不做
            holder.doButton.setVisibility(View.GONE);
            holder.doText.setVisibility(View.VISIBLE);
            holder.doText.setText(text);
        }
    }

    /**
     * An inner class, so its constructor can register the enclosing adapter as every row's click
     * listener.
     */
    class HomeworkHolder extends RecyclerView.ViewHolder {

        LinearLayout timeDetailLayout;
        TextView title, titleEnd, timeText, teacherName, orgName;
        Button doButton;
        TextView doText;
        RoundedImageView teacherFace;
        TextView classesName;
        TextView classStatus;
        TextView timeStatus, startTime, endTime;
        LinearLayout classLayout;

        public HomeworkHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_homework_title);
            titleEnd = (TextView) itemView.findViewById(R.id.tv_homework_title_end);
            timeText = (TextView) itemView.findViewById(R.id.tv_homework_time);
            teacherName = (TextView) itemView.findViewById(R.id.tv_homework_teacher);
            orgName = (TextView) itemView.findViewById(R.id.tv_org);
            teacherFace = (RoundedImageView) itemView.findViewById(R.id.img_teacher_face_layout);
            doButton = (Button) itemView.findViewById(R.id.btn_do_homework);
            doText = (TextView) itemView.findViewById(R.id.tv_do_homework);

            timeStatus = (TextView) itemView.findViewById(R.id.tv_homework_time_status);
            classesName = (TextView) itemView.findViewById(R.id.tv_homework_classes);
            classStatus = (TextView) itemView.findViewById(R.id.tv_homework_class_status);
            startTime = (TextView) itemView.findViewById(R.id.tv_start_time_detail);
            endTime = (TextView) itemView.findViewById(R.id.tv_end_time_detail);
            timeDetailLayout = (LinearLayout)itemView.findViewById(R.id.layout_time_detail);
            classLayout = (LinearLayout) itemView.findViewById(R.id.layout_class);
            // Registered once per created holder; the clicked item is read from the tag set at
            // bind time.
            itemView.setOnClickListener(HomeworkAdapter.this);
        }
    }

}
