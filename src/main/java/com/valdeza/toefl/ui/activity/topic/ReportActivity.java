/*
 * Shows the report for one finished practice: it reads a QuestionRecord from the launching intent,
 * fetches the result for its work id on a worker thread, and fills the score, time and answer-card
 * views from the reply. ReportHandler drives these steps on the main thread. Message 1 starts the
 * fetch through ResultFetchRunnable, which replies with message 2 or 3. Message 2 calls
 * buildGroups, applyResult and setupAnswerCardAdapter in that order, since the later two read the
 * groups list the first one builds. The buttons open analysis, recording, grading or a new
 * practice, and most of them pass a QuestionRecord in the "question_record" extra.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionAttr;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.SubjectReport;
import com.valdeza.toefl.model.toefl.question.dto.GetResultReq;
import com.valdeza.toefl.model.toefl.question.dto.GetResultResp;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.speaking.SpeakAnswerActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.adapter.question.ToeflQuestionResultSpeakAdapter;
import com.valdeza.toefl.ui.adapter.question.ToeflQuestionResultWritingAdapter;
import com.valdeza.toefl.ui.adapter.question.TopicReportAdapter;
import com.valdeza.toefl.util.ApiClient;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//一次练习产生的作业报告
public class ReportActivity extends BaseActivity {
    private static final String TAG = ReportActivity.class.getSimpleName();
    // 分数
    @ViewInject(R.id.score)
    TextView scoreView;
    // 题数,正确率的包装
    @ViewInject(R.id.layout_report_count)
    LinearLayout reportCountLayout;
    // 科目
    @ViewInject(R.id.tv_subject_report)
    TextView subjectView;
    // 参考时间
    @ViewInject(R.id.tv_report_stand_time_value)
    TextView standTimeView;
    // 做题平均用时
    @ViewInject(R.id.tv_report_avg_time_value)
    TextView avgTimeView;
    // 答题用时
    @ViewInject(R.id.tv_report_total_time_value)
    TextView totalTimeView;
    // 做题录音
    @ViewInject(R.id.record_of_question)
    Button recordButton;
    // 评分标准
    @ViewInject(R.id.standard_for_evaluation)
    Button standardButton;
    // 错题解析
    @ViewInject(R.id.btn_exercise_result_error_analyse)
    Button errorAnalyseButton;
    // 全部解析
    @ViewInject(R.id.btn_exercise_result_all_analyse)
    Button allAnalyseButton;
    // 本次分数
    @ViewInject(R.id.btn_view_score)
    Button viewScoreButton;
    /**
     * The record passed in under "question_record". Every later step reads it, and the activity
     * finishes at once when it is missing.
     */
    QuestionRecord questionRecord;
    // 报告,一门科目对应一个
    SubjectReport subjectReport;
    // 错题解析和全部解析
    @ViewInject(R.id.layout_question_parse)
    // 整个布局的包装容器,其中又包含错题解析和全部解析
            LinearLayout questionParseLayout;
    // 顶部返回,头像等的布局包装容器
    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;
    /**
     * Scrolled back to the top by ScrollToTopRunnable after the answer card is filled.
     */
    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;
    // 答题卡的包装容器
    @ViewInject(R.id.layout_answer_card)
    MyScrollListView answerCardList;
    /**
     * Answer-card groups in sorted key order, built by buildGroups. applyResult and both item
     * click listeners index it by position, so it must be built before either runs.
     */
    public List<SubjectGroup> groups;
    @ViewInject(R.id.report_1)
    LinearLayout firstReportLayout;
    @ViewInject(R.id.report_2)
    LinearLayout secondReportLayout;
    @ViewInject(R.id.report_divider)
    View reportDivider;
    /**
     * Set only when the speaking adapter is chosen, so that onDestroy can release it. It stays
     * null for the other subjects.
     */
    ToeflQuestionResultSpeakAdapter speakAdapter;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. This
     * lets the worker thread hand results back to the UI through it.
     */
    private Handler handler = new ReportHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Must run after setContentView and before any ViewInject field is used, because those
        // fields stay null until injection.
        x.view().inject(this);
        // 顶部返回,头像等的布局包装容器
        titleView.setTitleText(R.string.exercies_report);

        questionRecord = getIntent().getParcelableExtra("question_record");

        titleView.setLeftImgButtonClickListener(new FinishClickListener(this));

        if (questionRecord == null) {
            finish();
        } else {
            LogUtil.i("错题页面数量：" + questionRecord.mQuestionTypes.size());
            for (QuestionDetail detail : questionRecord.mQuestionDetails) {
                LogUtil.i(">>>>>>>>oncreate" + detail.toString());
            }
            // Message 1 makes ReportHandler show progress and start the network fetch. The report
            // views stay empty until message 2 arrives.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Groups the record's question details by subject and passage in a TreeMap, then copies the
     * groups into the groups field in sorted key order. Each key is a subject prefix (R 100, L
     * 200, S 300, W 400) followed by pid, plus ipid for speaking and writing. Keys compare as
     * strings, so reading groups come before listening, speaking and writing. For example, a
     * speaking detail with pid 3 and ipid 1 gets key "30031" and title "Integrated Task 3". A null
     * detail list leaves groups empty.
     */
    final void buildGroups() {
        TreeMap<String, SubjectGroup> subjectGroup = new TreeMap<>();
        if (questionRecord.mQuestionDetails != null) {
            for (int i = 0; i < questionRecord.mQuestionDetails.size(); i++) {
                QuestionDetail detail = questionRecord.mQuestionDetails.get(i);
                LogUtil.i("wiriting:" + detail.toString());
                QuestionAttr attr = detail.attr;
                if (attr == null) continue;
                String title = "";
                String key = "";
                if ("R".equals(detail.subject)) {
                    key = "100" + attr.pid;
                    title = "Passage " + attr.pid;
                } else if ("L".equals(detail.subject)) {
                    key = "200" + attr.pid;
                    // A listening group is titled as a lecture only when type is exactly
                    // "Lecture". Any other value, including an empty one, is titled as a
                    // conversation.
                    if (!TextUtils.isEmpty(attr.type) && attr.type.equals("Lecture")) {
                        title = "Lecture " + attr.pid;
                    } else {
                        title = "Conversation " + attr.pid;
                    }
                } else if ("S".equals(detail.subject)) {
                    key = "300" + attr.pid + attr.ipid;
                    // Speaking tasks 1 and 2 are titled independent, and every higher pid is
                    // titled integrated.
                    if (attr.pid <= 2) {
                        title = "Independent Task " + attr.pid;
                    } else {
                        title = "Integrated Task " + attr.pid;
                    }
                } else if ("W".equals(detail.subject)) {
                    key = "400" + attr.pid + attr.ipid;
                    title = "Writing";
                }
                // A detail with a null attr is skipped before the subject checks, so it never
                // reaches here. A detail with an unknown subject is grouped
                // under the empty key with an empty title.
                if (attr != null) {
                    // A key seen for the first time gets a new group with a fresh question list.
                    // Later details with the same key add to that group's list.
                    SubjectGroup subgroup = subjectGroup.get(key);
                    if (subgroup == null) {
                        subgroup = new SubjectGroup();
                        subgroup.questions = new ArrayList<QuestionDetail>();
                    }
                    // These fields are rewritten for every detail that shares the key, so the
                    // group keeps the values of its last detail.
                    subgroup.subject = detail.subject;
                    subgroup.pid = attr.pid;
                    subgroup.key = key;
                    subgroup.title = title;
                    subgroup.questions.add(detail);
                    // Here counts is the number of questions collected. applyResult may later
                    // overwrite it with the server's count.
                    subgroup.counts = subgroup.questions.size();
                    subjectGroup.put(subgroup.key, subgroup);
                }
            }
        }
        // A new list replaces the old one, so calling this again rebuilds the groups instead of
        // appending to them.
        groups = new ArrayList<>();
        List<String> keySet = new ArrayList<>();
        for (Object key1 : subjectGroup.keySet()) {
            keySet.add(key1.toString());
            groups.add(subjectGroup.get(key1.toString()));
        }
    }

    /**
     * Applies the server reply. For each non-null subject report it updates the subject header,
     * adds to the running totals, fills the group figures and copies each question's answer type
     * and user answer. It then writes the score and time texts. A null result list leaves every
     * view unchanged. buildGroups must have run first, because groups is read here.
     */
    void applyResult(GetResultResp ptr) throws Exception {
        if (ptr.result != null) {
            // The reference time starts from the four per-subject totals in the reply, and each
            // report's totalTime is added to it inside the loop.
            int subtotalTime = ptr.totalTimes.L + ptr.totalTimes.W + ptr.totalTimes.S + ptr.totalTimes.R;
            int subTotalUseTime = 0;
            int subCounts = 0;
            int subRcounts = 0;
            for (int i = 0; i < ptr.result.size(); i++) {
                // The field keeps the last report processed once the loop ends.
                subjectReport = ptr.result.get(i);
                if (subjectReport != null) {
                    applySubjectReport(subjectReport);
                    subCounts += subjectReport.counts;
                    subRcounts += subjectReport.rcounts;
                    subtotalTime += subjectReport.totalTime;
                    subTotalUseTime += subjectReport.utime;
                    // Counts and times are matched to groups by position only, so report i updates
                    // the i-th group in key order. Answer types are copied by queId into every
                    // group. If there are more reports than groups, the extra reports still count
                    // toward the totals.
                    if (i < groups.size()) {
                        SubjectGroup group = groups.get(i);
                        group.counts = subjectReport.counts;
                        group.rcounts = subjectReport.rcounts;
                        group.totalTime = subjectReport.totalTime;
                        group.utime = subjectReport.utime;
                    }
                    for (SubjectGroup group : groups) {
                        for (int j = 0; j < group.questions.size(); j++) {
                            QuestionDetail detail = group.questions.get(j);
                            for (int k = 0; k < subjectReport.questions.size(); k++) {
                                // Every report is checked against every question in every group.
                                // When several reports match the same queId, the last one wins.
                                if (detail.queId == subjectReport.questions.get(k).queId) {
                                    detail.ansType = subjectReport.questions.get(k).ansType;
                                    detail.uAnswer = subjectReport.questions.get(k).uAnswer;
                                }
                            }
                        }
                    }
                }
            }
            LogUtil.i("报告 totalNumber:" + subCounts + " rightNumber:" + subRcounts);
            // Example: 7 right out of 9 gives 0.777…, which the percent format, allowing at most
            // one fraction digit, renders as 77.8%. With no counted questions the score shows --.
            if (subCounts > 0) {
                NumberFormat format = NumberFormat.getPercentInstance();
                // 设置小数位
                format.setMaximumFractionDigits(1);
                scoreView.setText("" + format.format(subRcounts * 1.0 / subCounts));
            } else
                scoreView.setText("--");
            // Each time text falls back to -- only when its sum is negative. A sum of zero is
            // still formatted as a time.
            if (subtotalTime >= 0)
                standTimeView.setText(TimeUtil.secToTimeString(subtotalTime, ISATApplication.getInstance().getAppContext()));
            else
                standTimeView.setText("--");
            // The average uses integer division plus one second. For example, 95 seconds over 10
            // questions gives 9 + 1 = 10 seconds.
            if (subCounts > 0)
                avgTimeView.setText(TimeUtil.secToTimeString(subTotalUseTime / subCounts + 1, ISATApplication.getInstance().getAppContext()));
            else
                avgTimeView.setText("--");
            if (subTotalUseTime >= 0)
                totalTimeView.setText(TimeUtil.secToTimeString(subTotalUseTime, ISATApplication.getInstance().getAppContext()));
            else
                totalTimeView.setText("--");
        }
    }

    /**
     * Switches the header text, icon and button visibility to match one subject code. Each branch
     * sets only its own set of views. When several reports arrive, the last one decides the
     * header, and views that a later branch leaves alone keep the earlier setting. An empty or
     * unknown subject changes nothing.
     */
    private void applySubjectReport(SubjectReport subReport) {
        Drawable drawable;
        if (!TextUtils.isEmpty(subReport.subject) && subReport.subject.equals("R")) {
            subjectView.setText(R.string.reading);
            drawable = getResources().getDrawable(R.drawable.ic_subject_reading);
            // setCompoundDrawables draws a drawable only if its bounds are already set, so each
            // branch sizes the icon to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subjectView.setCompoundDrawables(drawable, null, null, null);
            questionParseLayout.setVisibility(View.VISIBLE);
            allAnalyseButton.setVisibility(View.VISIBLE);
            errorAnalyseButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            standardButton.setVisibility(View.GONE);
            reportCountLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(subReport.subject) && subReport.subject.equals("L")) {
            subjectView.setText(R.string.hearing);
            drawable = getResources().getDrawable(R.drawable.ic_subject_listener);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subjectView.setCompoundDrawables(drawable, null, null, null);
            questionParseLayout.setVisibility(View.VISIBLE);
            allAnalyseButton.setVisibility(View.VISIBLE);
            errorAnalyseButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            standardButton.setVisibility(View.GONE);
            reportCountLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(subReport.subject) && subReport.subject.equals("W")) {
            subjectView.setText(R.string.writing);
            drawable = getResources().getDrawable(R.drawable.ic_subject_writing);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subjectView.setCompoundDrawables(drawable, null, null, null);
            questionParseLayout.setVisibility(View.GONE);
            viewScoreButton.setVisibility(View.GONE);
            reportCountLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(subReport.subject) && subReport.subject.equals("S")) {
            subjectView.setText(R.string.spoken);
            drawable = getResources().getDrawable(R.drawable.ic_subject_speak);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subjectView.setCompoundDrawables(drawable, null, null, null);
            questionParseLayout.setVisibility(View.VISIBLE);
            allAnalyseButton.setVisibility(View.GONE);
            errorAnalyseButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            standardButton.setVisibility(View.GONE);
            // Speaking also hides both report panels and the divider, and no other branch turns
            // them back on.
            firstReportLayout.setVisibility(View.GONE);
            secondReportLayout.setVisibility(View.GONE);
            reportDivider.setVisibility(View.GONE);
            reportCountLayout.setVisibility(View.GONE);
        }
    }

    // 设置显示答题卡的adapter
    final void setupAnswerCardAdapter() {
        // 里面初始化答题卡
        if (questionRecord.subjects.indexOf("R") > -1 || questionRecord.subjects.indexOf("L") > -1) {
            // Reading or listening takes priority. If subjects contains R or L, this adapter is
            // used even when W or S also appear, and no item click listener is set here.
            TopicReportAdapter adapter = new TopicReportAdapter(this);
            // 把报告里的里面作为传入到本adapter中
            adapter.setTopics(groups);
            // 设置并显示适配器
            answerCardList.setAdapter(adapter);
        } else if (questionRecord.subjects.indexOf("W") > -1) {
            // Writing rows open the topic page through DetailItemClickListener.
            ToeflQuestionResultWritingAdapter adapter = new ToeflQuestionResultWritingAdapter(this);
            adapter.setTopics(groups);
            answerCardList.setAdapter(adapter);
            answerCardList.setOnItemClickListener(new DetailItemClickListener(this));
        } else if (questionRecord.subjects.indexOf("S") > -1) {
            // If subjects contains none of R, L, W or S, no adapter is set and the answer card
            // stays empty.
            speakAdapter = new ToeflQuestionResultSpeakAdapter(this);
            speakAdapter.setTopicItems(groups);
            answerCardList.setAdapter(speakAdapter);
            answerCardList.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    /**
     * Handles the buttons listed in the Event annotation, which the inject call in onCreate binds.
     * Both analysis cases build a fresh QuestionRecord that shares the current record's detail and
     * page lists by reference instead of copying them.
     */
    @Event({ R.id.btn_exercise_result_error_analyse, R.id.btn_exercise_result_all_analyse,
            R.id.record_of_question, R.id.standard_for_evaluation, R.id.btn_view_score,
            R.id.btn_continue })

    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // 错题解析
            case R.id.btn_exercise_result_error_analyse:
                QuestionRecord questionRecordErrorQuestion = new QuestionRecord();
                intent.setClass(this, NewTopicRootActivity.class);
                questionRecordErrorQuestion.mQuestionDetails = questionRecord.mQuestionDetails;
                questionRecordErrorQuestion.mQuestionTypes = questionRecord.mQuestionTypes;
                questionRecordErrorQuestion.subject = questionRecord.subject;
                questionRecordErrorQuestion.title = questionRecord.title;
                questionRecordErrorQuestion.papCode = questionRecord.papCode;
                questionRecordErrorQuestion.isOnlyErrorQuestion = true;
                questionRecordErrorQuestion.wkType = "666";
                questionRecordErrorQuestion.wkId = questionRecord.wkId;
                List<QuestionPageType> testQuestion = new ArrayList<>();
                // Keeps only pages whose detail, found at netPosition in the detail list, has an
                // ansType other than 1, and renumbers positionInView from 0. For example, out of
                // four pages where the second and fourth are kept, those get positions 0 and 1,
                // and lastQueId takes the second page's queId.
                for (int i = 0; i < questionRecordErrorQuestion.mQuestionTypes.size(); i++) {
                    QuestionPageType qt = questionRecordErrorQuestion.mQuestionTypes.get(i);
                    QuestionDetail detail = questionRecordErrorQuestion.mQuestionDetails.get(questionRecordErrorQuestion.mQuestionTypes.get(i).netPosition);
                    if (detail.ansType != 1) {
                        qt.positionInView = testQuestion.size();
                        testQuestion.add(qt);
                        if (testQuestion.size() == 1) {
                            questionRecordErrorQuestion.lastQueId = detail.queId;
                        }
                    }
                }
                // Only the page list is narrowed. The detail list stays whole, because netPosition
                // indexes into it.
                questionRecordErrorQuestion.mQuestionTypes = testQuestion;
                intent.putExtra("question_record", questionRecordErrorQuestion);
                startActivity(intent);
                break;
            // 全部解析
            case R.id.btn_exercise_result_all_analyse:
                QuestionRecord questionRecordAllAnalyse = new QuestionRecord();
                intent.setClass(this, NewTopicRootActivity.class);
                questionRecordAllAnalyse.wkType = "666";
                questionRecordAllAnalyse.mQuestionDetails = questionRecord.mQuestionDetails;
                questionRecordAllAnalyse.mQuestionTypes = questionRecord.mQuestionTypes;
                // Error analysis renumbers the shared page objects, so each page gets its index back.
                for (int i = 0; i < questionRecord.mQuestionTypes.size(); i++) {
                    questionRecord.mQuestionTypes.get(i).positionInView = i;
                }
                questionRecordAllAnalyse.subject = questionRecord.subject;
                questionRecordAllAnalyse.title = questionRecord.title;
                questionRecordAllAnalyse.papCode = questionRecord.papCode;
                questionRecordAllAnalyse.wkId = questionRecord.wkId;
                // With no details, lastQueId is left unset. Otherwise it is the first detail's
                // queId.
                if (questionRecordAllAnalyse.mQuestionDetails != null && questionRecordAllAnalyse.mQuestionDetails.size() > 0) {
                    questionRecordAllAnalyse.lastQueId = questionRecordAllAnalyse.mQuestionDetails.get(0).queId;
                }
                intent.putExtra("question_record", questionRecordAllAnalyse);
                startActivity(intent);
                break;
            // 做题录音
            case R.id.record_of_question:
                // Passes the original record unchanged to the recording screen.
                startActivity(new Intent(this, SpeakAnswerActivity.class).putExtra("question_record", questionRecord));
                break;
            // 评分标准
            case R.id.standard_for_evaluation:
                intent.putExtra("subject", questionRecord.subject);
                intent.setClass(this, QuestionGradingActivity.class);
                startActivity(intent);
                break;
            // 本次分数
            case R.id.btn_view_score:
                // Opens the same screen with the same subject extra as the grading case, but
                // through its own Intent.
                Intent intentScore = new Intent();
                intentScore.putExtra("subject", questionRecord.subject);
                intentScore.setClass(this, QuestionGradingActivity.class);
                startActivity(intentScore);
                break;
            // Starts a new practice of the same work type from an otherwise empty record, then
            // finishes this report.
            case R.id.btn_continue:
                intent.setClass(this, NewTopicRootActivity.class);
                QuestionRecord toeflQuestion = new QuestionRecord();
                toeflQuestion.wkType = questionRecord.wkType;
                intent.putExtra("question_record", toeflQuestion);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The speaking adapter exists only when setupAnswerCardAdapter chose the speaking branch,
        // so it is released only then.
        if (speakAdapter != null)
            speakAdapter.release();
        super.onDestroy();
    }

    /**
     * Fetches the practice result by work id. ReportHandler hands it to the activity's runInThread
     * when it handles message 1.
     */
    class ResultFetchRunnable implements Runnable {
        public ResultFetchRunnable() {}

        @Override
        public void run() {
            try {
                GetResultReq ptr = new GetResultReq();
                // Runs on a worker thread. A successful response goes back through the handler as
                // message 2; a null response or any exception as message 3.
                ptr.workId = String.valueOf(questionRecord.wkId);
                GetResultResp resp = ApiClient.getInstance().requestSync("getResult", ptr, GetResultResp.class);
                if (resp != null) {
                    handler.sendMessage(handler.obtainMessage(2, resp));
                } else
                    handler.sendEmptyMessage(3);
            } catch (ExecWithErrorCode ex) {
                // Errors with a code and any other throwable both end in message 3, so the screen
                // shows the same network-error toast whatever failed.
                LogUtil.e(Log.getStackTraceString(ex));
                handler.sendEmptyMessage(3);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    }
}
