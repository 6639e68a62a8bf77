/*
 * Loads a practice work, turns its questions into an ordered list of pager pages, and hands that
 * list to NewTopicActivity while a loading spinner turns. onCreate reads the QuestionRecord from
 * the "question_record" extra, validates it, then either asks the server for the whole work
 * (getWorkInfo) or, for wkType "666" records that already carry question details, asks for one
 * question's detail (getQuestionInfo) or starts at once. startTopicActivity calls buildPageTypes,
 * which walks the questions in order and dispatches by subject letter to the add*Pages methods.
 * Those methods share pageTypes, questionIndex, lastArticleId, lastListeningReadId and
 * firstWritingQueType, and nothing resets them. Each page stores positionInView (its index in
 * pageTypes) and netPosition (the index of its source question), then the record is passed on and
 * this activity finishes.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.fragment.FragmentType;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.question.TopicIndes;
import com.valdeza.toefl.model.toefl.question.QuestionAttr;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.dto.QuestionDetailReq;
import com.valdeza.toefl.model.toefl.question.dto.QuestionIndexReq;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import rx.Observable;

@ContentView(R.layout.activity_new_topic_root)
public class NewTopicRootActivity extends BaseActivity {
    private static final String TAG = NewTopicRootActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection applies the @ContentView layout, so it has to run before initLoadingAnimation
        // looks up img_loading_progress.
        x.view().inject(this);
        // Runtime permission requests exist only from API 23. The RECORD_AUDIO result goes to
        // ReadPermissionCallback, and loading below carries on without waiting for the user's
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //   申请录音权限
            Observable<Boolean> read = RxPermissions.getInstance(ISATApplication.getInstance().getApplicationContext())
                            .request(Manifest.permission.RECORD_AUDIO);
            read.subscribe(new ReadPermissionCallback(this));
        }
        record = (QuestionRecord) getIntent().getParcelableExtra("question_record");
        LogUtil.i("mQuestionRecord " + record);
        initLoadingAnimation();
        // checkRecord may call finish(); without the isFinishing check loadQuestions would go on
        // to read fields of a null record.
        checkRecord();
        if (isFinishing()) {
            return;
        }
        loadQuestions();
    }

    /**
     * Passed in through the intent, then filled in and sent on to NewTopicActivity under the same
     * extra key.
     */
    QuestionRecord record;
    ImageView loadingImage;

    /**
     * Pages in pager order, appended by the add*Pages methods; a page's index here is the
     * positionInView they assign.
     */
    List<QuestionPageType> pageTypes = new ArrayList();
    /**
     * readId of the last listening question that got a passage page. Starting at 0 means a first
     * listening question with readId 0 gets no passage page.
     */
    long lastListeningReadId = 0;
    /**
     * readId of the last reading question that got an article page; the same 0 start applies as
     * for lastListeningReadId.
     */
    long lastArticleId = 0;
    /**
     * Index of the question now being turned into pages. It becomes each page's netPosition, so
     * the adapter can find the source question with details.get(netPosition).
     */
    int questionIndex = 0;
    /**
     * queType of the first writing question, kept only when that question also got a directions
     * page; otherwise it stays 0 and no second directions page is added.
     */
    int firstWritingQueType = 0;

    /**
     * For wkType "666" with saved page types, returns them as they are. Otherwise it appends pages
     * for each question in turn and returns the shared list. questions must be non-null in both
     * cases, because its size is logged first. Example, isTopicRecord false and a wkType that
     * isWritingOrSpeakingType rejects, two reading questions with readId 5: question 0 adds a
     * directions page, an article page and a question page; question 1 has the same readId, so it
     * adds only a question page at index 3 with netPosition 1.
     */
    private List<QuestionPageType> buildPageTypes(List<QuestionDetail> questions) {
        LogUtil.i("initFragmentNumber " + questions.size());
        if (Objects.equals("666", record.wkType) && record.mQuestionTypes != null && record.mQuestionTypes.size() > 0) {
            //错题的页面重用上次保存的.
            LogUtil.i("\u9519\u9898\u9875\u9762" + record.mQuestionTypes.size());
            return record.mQuestionTypes;

        } else {
            //build questionTypes
            for (QuestionDetail question : questions) {

                // Missing attr gets single-part defaults, so later code can read attr.pid and
                // attr.ipid without a null check. The writing log line reads them.
                if (question.attr == null) {
                    question.attr = new QuestionAttr();
                    question.attr.pid = 1;
                    question.attr.ipid = 1;
                    question.attr.pcount = 1;
                }
                //listening
                if ("L".equals(question.subject)) {
                    addListeningPages(question);
                }
                //Reading
                else if ("R".equals(question.subject)) {
                    addReadingPages(question);
                }
                //Writing
                else if ("W".equals(question.subject)) {
                    addWritingPages(question);
                }
                //Speaking
                else if ("S".equals(question.subject)) {
                    addSpeakPages(question);
                }
                else if ("N".equals(question.subject)) {
                    // Subject "N" gets a single question page, with no header, directions or
                    // passage page.
                    QuestionPageType questionPageType = QuestionHtmlHelper.getInstance().createQuestionPage(question);
                    questionPageType.positionInView = pageTypes.size();
                    questionPageType.netPosition = questionIndex;
                    pageTypes.add(questionPageType);
                }
                // Incremented for every question, including one with an unrecognised subject, so
                // netPosition stays a true index into the question list.
                questionIndex++;
            }
        }

        return pageTypes;
    }

    private void initLoadingAnimation() {
        loadingImage = (ImageView) this.findViewById(R.id.img_loading_progress);
        // Rotates a full turn around the image's own centre (0.5, 0.5 relative to itself).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A repeat count of -1 repeats forever; together with the linear interpolator, this gives
        // a steady turn of one revolution per 3000 ms.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(3000);
        loadingImage.setAnimation(rotateAnimation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.start();
    }

    /**
     * Shows a toast and finishes when the extra is missing or has no wkType. It returns nothing,
     * so callers check isFinishing() afterwards.
     */
    private void checkRecord() {

        record = (QuestionRecord) getIntent().getParcelableExtra("question_record");
        if (record == null) {
            ErrorUtil.makeToast(this, R.string.message_unkonw);
            finish();
            return;
        }

        if (record.wkType == null) {
            ErrorUtil.makeToast(this, R.string.topic_unkonw_topic_type);
            finish();
            return;
        }
    }

    /**
     * Both ids are sent as strings. The reply is parsed as QuestionDetail and delivered to
     * QuestionDetailCallback, which holds this activity.
     */
    protected void loadQuestionDetail(long lastQueId, long mWorkId) {

        QuestionDetailReq detailReq = new QuestionDetailReq();
        detailReq.queId = String.valueOf(lastQueId);
        detailReq.workId = String.valueOf(mWorkId);
        ApiClient.getInstance().requestAsync("getQuestionInfo", detailReq, new QuestionDetailCallback(this), QuestionDetail.class);
    }


    /**
     * wkType "666" with stored details sends no work request. The loop keeps the queId of the last
     * detail whose queType is 0 or whose subject is null. Example: details with ids 10 (queType 5,
     * "R"), 11 (queType 0) and 12 (queType 3, "L") give lastQueId 11, whose detail is then
     * fetched. When none qualifies, pages are built straight away, positioned at record.lastQueId.
     * A null or empty detail list ends with a network error toast.
     */
    private void loadQuestions() {

        if (Objects.equals("666", record.wkType)) {

            if (record.mQuestionDetails != null && record.mQuestionDetails.size() > 0) {

                long lastQueId = 0;

                for (QuestionDetail detail : record.mQuestionDetails) {

                    if (detail.queType != 0 && detail.subject != null) {

                    } else {
                        lastQueId = detail.queId;
                    }
                }

                if (lastQueId > 0) {
                    loadQuestionDetail(lastQueId, record.wkId);
                } else {
                    //小题没有就进入 练习页面.
                    startTopicActivity(record.lastQueId);
                }
            } else {
                // An empty stored list is reported as a network error and the activity closes.
                showErrorAndFinish(getString(R.string.error_network));
            }
        } else {
            loadWorkInfo();
        }
    }

    /**
     * load work . get all the questions.
     */
    public void loadWorkInfo() {

        QuestionIndexReq req = new QuestionIndexReq();
        req.wkType = record.wkType;
        if (!TextUtils.isEmpty(record.papCode)) {
            req.papCode = record.papCode;
        }
        if (record.wkId > 0) {
            req.workId = String.valueOf(record.wkId);
        }
        ApiClient.getInstance().requestAsync("getWorkInfo", req, new TopicIndexCallback(this), TopicIndes.class);
    }

    /**
     * record.mQuestionDetails must be filled before this call. The start position is the first
     * page whose queId matches lastQueId. If no page matches, mCurrentPosition keeps whatever the
     * record already held. The record then travels to NewTopicActivity and this activity finishes,
     * so it does not stay on the back stack.
     */
    void startTopicActivity(long lastQueId) {
        //构建所有的页面.
        record.title = QuestionDialogManager.getInstance().getRecordTitle(record);
        record.mQuestionTypes = buildPageTypes(record.mQuestionDetails);
        for (QuestionPageType pageType : record.mQuestionTypes) {
            if (pageType.queId == lastQueId) {
                //记录最后一个ViewPager 页面的postion.
                record.mCurrentPosition = pageType.positionInView;
                // A passage page built by createPageType carries the same queId as its question
                // and comes before it. When a question opened a new passage, the pager therefore
                // starts on that passage page rather than on the question.
                break;
            }
        }
        for (QuestionPageType pageType : record.mQuestionTypes) {
            LogUtil.i(">>>>>>>" + pageType.toString() + "<<<<<<<<<");
        }
        LogUtil.i(" \u4e00\u5171\u6709" + record.mQuestionTypes.size() + "\u4e2a\u9875\u9762 mQuestionRecord:" + record.toString() + " lastQueId:" + lastQueId + " \u7b2c\u4e00\u4e2a\u9875\u9762 first position:" + record.mCurrentPosition);
        Intent intent = new Intent(this, NewTopicActivity.class);
        intent.putExtra("question_record", record);
        startActivity(intent);
        finish();
    }

    /**
     * Only question 0 of a record that isTopicRecord rejects gets a subject header, plus a
     * directions page unless wkType is writing or speaking. Only question 1 can get a second
     * directions page, when its queType differs from the remembered first one. Example: first
     * queType 7 and second queType 8 add a directions page with netPosition 1. Then an optional
     * passage page is added, and always a question page.
     */
    private void addWritingPages(QuestionDetail question) {
        LogUtil.i("initWritingFragmentList " + question.toString());
        if (questionIndex == 0 && !QuestionHtmlHelper.getInstance().isTopicRecord(record)) {
            //First Item. 整个Sections的头.
            pageTypes.add(QuestionHtmlHelper.getInstance().createSubjectHeaderPage(question.subject));
            if (!QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {
                //如果是口语写作，就不显示练习说明.
                pageTypes.add(QuestionHtmlHelper.getInstance().createDirectionsPage(pageTypes.size(), "W", question.queId));
                firstWritingQueType = question.queType;
            }
        } else if (questionIndex == 1 && !QuestionHtmlHelper.getInstance().isTopicRecord(record)) {
            if (firstWritingQueType > 0 && question.queType != firstWritingQueType && !QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {
                QuestionPageType pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pageTypes.size(), "W", question.queId);
                pageType.netPosition = 1;
                pageTypes.add(pageType);
            }
        }

        QuestionPageType articlePageType = createPageType(question);
        // createPageType returns null for a writing question with readId 0, unless its queType is
        // 42; such a question gets no passage page.
        if (articlePageType != null) {
            articlePageType.netPosition = questionIndex;
            articlePageType.positionInView = pageTypes.size();
            pageTypes.add(articlePageType);
        }
        LogUtil.i("\u5f53\u524d\u7b2c" + questionIndex + "\u9898\uff0c\u5f53\u524d\u662f\u7b2c" + question.attr.pid + "\u7bc7\u5199\u4f5c\u7684\u7b2c" + question.attr.ipid + " \u4e0a\u4e00\u9898\u7684\u6587\u7ae0\u7f16\u53f7\uff1a" + lastArticleId + " \u5f53\u524d\u5199\u4f5c\u6587\u7ae0\uff1a" + question.readId);
        QuestionPageType writingPageType = QuestionHtmlHelper.getInstance().createQuestionPage(question);
        writingPageType.netPosition = questionIndex;
        writingPageType.positionInView = pageTypes.size();
        pageTypes.add(writingPageType);
    }

    /**
     * Unlike the other subjects, reading adds no subject header. Question 0 gets only a directions
     * page, and only when isTopicRecord rejects the record and wkType is not writing or speaking.
     */
    private void addReadingPages(QuestionDetail question) {
        if (questionIndex == 0 && !QuestionHtmlHelper.getInstance().isTopicRecord(record) && !QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {
            if (!QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {//如果口语写作不显示练习说明
                pageTypes.add(QuestionHtmlHelper.getInstance().createDirectionsPage(pageTypes.size(), "R", question.queId));
            }
        }
        //新的文章进入.
        if (lastArticleId != question.readId) {
            lastArticleId = question.readId;
            QuestionPageType articlePageType = createPageType(question);
            articlePageType.netPosition = questionIndex;
            articlePageType.positionInView = pageTypes.size();
            pageTypes.add(articlePageType);
        }
        QuestionPageType readingPageType = QuestionHtmlHelper.getInstance().createQuestionPage(question);
        readingPageType.netPosition = questionIndex;
        readingPageType.positionInView = pageTypes.size();
        pageTypes.add(readingPageType);

    }

    /**
     * Question 0 gets the same header and directions pages as listening. Every speaking question
     * then gets an explain page from createPageType. queType 31 adds a recording page, 32 adds
     * reading, listening and recording pages, and 33 adds listening and recording pages. Any other
     * queType stops after the explain page.
     */
    private void addSpeakPages(QuestionDetail question) {
        if (questionIndex == 0 && !QuestionHtmlHelper.getInstance().isTopicRecord(record)) {
            pageTypes.add(QuestionHtmlHelper.getInstance().createSubjectHeaderPage(question.subject));
            if (!QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {//如果口语写作不显示练习说明
                pageTypes.add(QuestionHtmlHelper.getInstance().createDirectionsPage(pageTypes.size(), "S", question.queId));
            }
        }
        QuestionPageType articlePageType = createPageType(question);
        if (articlePageType != null) {
            articlePageType.netPosition = questionIndex;
            articlePageType.positionInView = pageTypes.size();
            pageTypes.add(articlePageType);
        }
        if (question.queType == 31) {

            LogUtil.i("NewSpeakTaskRecordingFagment \u53e3\u8bed\u7b54\u6848\u5f55\u97f3");
            QuestionPageType speakingPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskRecordingFagment);
            speakingPageType.positionInView = pageTypes.size();
            speakingPageType.netPosition = questionIndex;
            pageTypes.add(speakingPageType);
        } else if (question.queType == 32) {
            LogUtil.i("NewSpeakTaskIntegratedReadingFragment \u53e3\u8bed\u590d\u5408\u8bfb");
            QuestionPageType speakingConverstaionReadingPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskIntegratedReadingFragment);
            speakingConverstaionReadingPageType.positionInView = pageTypes.size();
            speakingConverstaionReadingPageType.netPosition = questionIndex;
            pageTypes.add(speakingConverstaionReadingPageType);
            QuestionPageType speakingQuestionPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskIntegratedListeningFragment);
            speakingQuestionPageType.netPosition = questionIndex;
            speakingQuestionPageType.positionInView = pageTypes.size();
            pageTypes.add(speakingQuestionPageType);
            QuestionPageType speakingPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskRecordingFagment);
            speakingPageType.netPosition = questionIndex;
            speakingPageType.positionInView = pageTypes.size();
            pageTypes.add(speakingPageType);

        } else if (question.queType == 33) {
            LogUtil.i("NewSpeakTaskIntegratedListeningFragment \u53e3\u8bed\u590d\u5408\u542c");
            QuestionPageType speakingConverstaionReadingPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskIntegratedListeningFragment);
            speakingConverstaionReadingPageType.positionInView = pageTypes.size();
            speakingConverstaionReadingPageType.netPosition = questionIndex;
            pageTypes.add(speakingConverstaionReadingPageType);
            QuestionPageType speakingPageType = QuestionHtmlHelper.getInstance().createSpokenPage(question, FragmentType.NewSpeakTaskRecordingFagment);
            speakingPageType.positionInView = pageTypes.size();
            speakingPageType.netPosition = questionIndex;
            pageTypes.add(speakingPageType);
        }
    }

    /**
     * Adds the same first-question header and directions pages as speaking. A passage page is
     * added when readId changes, then a listening page when createListeningPage returns one, then
     * the question page.
     */
    private void addListeningPages(QuestionDetail question) {
        if (questionIndex == 0 && !QuestionHtmlHelper.getInstance().isTopicRecord(record)) {
            pageTypes.add(QuestionHtmlHelper.getInstance().createSubjectHeaderPage(question.subject));
            if (!QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(record.wkType)) {//如果口语写作不显示练习说明
                pageTypes.add(QuestionHtmlHelper.getInstance().createDirectionsPage(pageTypes.size(), "L", question.queId));
            }
        }
        if (lastListeningReadId != question.readId) {
            lastListeningReadId = question.readId;
            QuestionPageType audioPageType = createPageType(question);
            audioPageType.netPosition = questionIndex;
            audioPageType.positionInView = pageTypes.size();
            pageTypes.add(audioPageType);
        }
        QuestionPageType audioPageType = QuestionHtmlHelper.getInstance().createListeningPage(question);
        if (audioPageType != null) {
            audioPageType.netPosition = questionIndex;
            audioPageType.positionInView = pageTypes.size();
            pageTypes.add(audioPageType);
        }
        QuestionPageType questionPageType = QuestionHtmlHelper.getInstance().createQuestionPage(question);
        questionPageType.netPosition = questionIndex;
        questionPageType.positionInView = pageTypes.size();
        pageTypes.add(questionPageType);

    }


    /**
     * Maps the subject to the fragment type of the page that presents the passage or task.
     * fillSubjectInfo's return value replaces the page, so the readId and queId set afterwards
     * land on the returned object. For an unrecognised subject, the page keeps a null
     * activityType, and the adapter then shows an error fragment.
     */
    private QuestionPageType createPageType(final QuestionDetail question) {
        QuestionPageType questionPageType = new QuestionPageType();
        if ("R".equals(question.subject)) {
            questionPageType.activityType = FragmentType.ReadArticleFrament;
            questionPageType = QuestionHtmlHelper.getInstance().fillSubjectInfo(questionPageType, question);
        } else if ("W".equals(question.subject)) {
            // Writing with queType 42 gets a listening-style page even when readId is 0. Other
            // writing questions need a readId to get an article page.
            if (42 == question.queType) {
                questionPageType.activityType = FragmentType.NewSpeakTaskIntegratedListeningFragment;
            } else if ((question.readId == 0)) {
                return null;
            } else {
                questionPageType.activityType = FragmentType.ReadArticleFrament;
            }
            questionPageType = QuestionHtmlHelper.getInstance().fillSubjectInfo(questionPageType, question);
        } else if ("S".equals(question.subject)) {
            questionPageType.activityType = FragmentType.NewSpeakTaskExplainFragment;
            questionPageType = QuestionHtmlHelper.getInstance().fillSubjectInfo(questionPageType, question);
        } else if ("L".equals(question.subject)) {
            questionPageType.activityType = FragmentType.ListeningFragment;
            questionPageType = QuestionHtmlHelper.getInstance().fillSubjectInfo(questionPageType, question);
        }
        questionPageType.readId = question.readId;//页面对应的文章ID
        questionPageType.queId = question.queId;//页面对应的小题目ID
        return questionPageType;
    }


    /**
     * A null message finishes the activity without a toast.
     */
    void showErrorAndFinish(String errorMessage) {
        if (errorMessage != null) {
            ErrorUtil.makeToast(this, errorMessage);
        }
        finish();
    }

}
