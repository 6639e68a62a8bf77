/*
 * Prepares the WebViews that show question and analysis HTML, and builds that HTML from asset
 * templates. It also records answer choices on AnswerDetail lists, classifies wkType codes, and
 * builds the QuestionPageType items that choose which fragment shows each page. HTML flows from
 * readAssetFile through buildQuestionHtml, injectIntoAssetHtml or insertOptionMarkers into
 * WebView.loadDataWithBaseURL. The onclick handlers added along the way call page-side JavaScript,
 * alongside the "toefl" interface registered in setupWebView. All access goes through a lazily
 * created singleton, whose only state is the two constant option tables.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.webview.TextSelectionSupport;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.fragment.FragmentType;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.AnswerDetail;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.transaction.homework.WebviewJs;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.xutils.common.util.LogUtil;

public class QuestionHtmlHelper {

    public static final String TAG = QuestionHtmlHelper.class.getSimpleName();
    private static QuestionHtmlHelper mInstance;
    /**
     * Option letters by index; index i here pairs with index i in optionImageNames, and
     * getOptionIndex inverts this mapping.
     */
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * Marker image per option index, read by buildOptionMarker; both tables have 11 entries, so
     * only indexes 0 to 10 are valid.
     */
    private String[] optionImageNames = {"ic_topic_option_A.png", "ic_topic_option_B.png",
            "ic_topic_option_C.png",
            "ic_topic_option_D.png", "ic_topic_option_E.png",
            "ic_topic_option_F.png", "ic_topic_option_G.png",
            "ic_topic_option_A.png", "ic_topic_option_A.png",
            "ic_topic_option_A.png", "ic_topic_option_A.png"};

    public static QuestionHtmlHelper getInstance() {
        if (mInstance == null) {
            mInstance = new QuestionHtmlHelper();
        }
        return mInstance;
    }

    /**
     * Overload for WebViews that need no JavaScript answer callbacks; it passes null for
     * questionId and the listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView, Activity activity, long queId, long wkId) {
        setupWebView(webView, activity, queId, wkId, null, null);
    }

    /**
     * Enables JavaScript and zoom, and registers a WebviewJs bridge under the name "toefl" so page
     * scripts can call into the app. It then wires text selection: TextSelectionSupport tracks the
     * selection, PopupSelectionListener opens the word popup for it, and SelectionWebViewClient
     * forwards scale changes back to the support.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView, Activity activity, long queId, long wkId, String questionId, WebviewJs.AnswerListener listener) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.addJavascriptInterface(new WebviewJs(activity, webView, listener), "toefl");

        TextSelectionSupport support = TextSelectionSupport.support(activity, webView);
        support.setSelectionListener(new PopupSelectionListener(this, webView, queId, wkId));
        webView.setWebViewClient(new SelectionWebViewClient(this, support));
        // A second WebviewJs instance, separate from the one registered as the JavaScript
        // interface, serves as the chrome client.
        webView.setWebChromeClient(new WebviewJs(activity, webView, listener));
    }

    /**
     * Linear search over optionLetters; it returns -1 for null, lowercase or anything past "K".
     * Example: "C" gives 2.
     */
    public int getOptionIndex(String optionValue) {//by A,B,C,D
        for (int i = 0; i < optionLetters.length; i++) {
            if (optionLetters[i].equals(optionValue)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No bounds check: an index outside 0..10 throws ArrayIndexOutOfBoundsException.
     */
    public String getOptionLetter(int index) {//by 0,1,2,3
        return optionLetters[index];
    }

    public String getOptionImageName(int index) {//by 0,1,2,3
        return optionImageNames[index];
    }

    /**
     * Puts a clickable lettered marker before every insertion tag in html. The tag is looked for
     * in its double-quoted form first, then its single-quoted form, and only the first form found
     * is split on. Example: html with two such tags splits into 3 parts. Part 0 is copied as is,
     * part 1 gets marker A and part 2 gets marker B, each followed by the tag text that split
     * removed. More than 11 tags would run past the option tables and throw.
     */
    public String insertOptionMarkers(String html, String ansId, QuestionRecord questionRecord, String wkId) {
        String targetFlag = "";
        if (html.indexOf("<i class=\"strong-insert js-scrollto\"") > -1) {
            targetFlag = "<i class=\"strong-insert js-scrollto\"";
        } else if (html.indexOf("<i class='strong-insert js-scrollto'") > -1) {
            targetFlag = "<i class='strong-insert js-scrollto'";
        }
        StringBuffer htmlBuf = new StringBuffer();
        // String.split takes a regular expression, so targetFlag is read as a pattern. With no tag
        // found, the html is kept whole and no marker is added.
        String[] contents = targetFlag.isEmpty() ? new String[]{html} : html.split(targetFlag);
        // Counts markers emitted so far; inside the loop it equals i - 1 and picks both the letter
        // and the image.
        int key = 0;
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                // each insertion point gets a lettered option marker in front of it
                htmlBuf.append(
                        buildOptionMarker(questionRecord, getOptionLetter(key), ansId, key, wkId)
                                + targetFlag + contents[i]);
                key++;
            } else {
                htmlBuf.append(contents[i]);
            }
        }
        return htmlBuf.toString();
    }

    /**
     * Builds the marker element. Its id is the option letter, and its click calls
     * insertTargetByTest with the escaped answer id, the letter and the escaped work id. A fourth
     * argument follows, written as the bare word exercies for topic records and as null otherwise.
     * The bracketed image is resolved under images/ relative to the page's base URL.
     */
    private String buildOptionMarker(QuestionRecord questionRecord, String optionLetter, String ansId, int index, String wkId) {
        return " <i id=\"" + optionLetter + "\" " +
                "onclick=\"insertTargetByTest('" + escapeJsString(ansId) + "','" + optionLetter + "','" + escapeJsString(wkId) + "'," + (isTopicRecord(questionRecord) ? "exercies" : null) + ")\">" +
                "<b>[<img align='center' class='img' src='images/" + getOptionImageName(index) + "'>]</b>" +
                "</i> ";
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string in an HTML attribute.
     * Letters, digits and . / : - _ pass through, and every other char becomes a four-hex-digit
     * unicode escape, so quotes, backslashes and angle brackets cannot end the string or the
     * attribute. Example: a'b becomes a, then backslash-u0027, then b. A null value becomes the
     * text null through String.valueOf.
     */
    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '/' || c == ':' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Sets the checked flag of the answer at key; a null list or a key past the end is ignored,
     * but a negative key throws from List.get.
     */
    public void setAnswerChecked(int key, boolean checked, List<AnswerDetail> answerDetailList) {
        if (answerDetailList != null && key < answerDetailList.size()) {
            answerDetailList.get(key).isChecked = checked;
        }
    }

    /**
     * Acts only when checked is true. An answer becomes checked when its ansId occurs as a
     * substring of correctOptionId, and unchecked otherwise. Example: "12,15" checks ansIds "12"
     * and "15" and unchecks "13". With checked false nothing changes.
     */
    public void setCheckedByAnsId(String correctOptionId, boolean checked, List<AnswerDetail> answerDetailList) {
        if (checked) {
            for (AnswerDetail answerDetail : answerDetailList) {
                if (correctOptionId.indexOf(answerDetail.ansId) > -1) {
                    answerDetail.isChecked = checked;
                } else {
                    answerDetail.isChecked = !checked;
                }
            }
        }
    }

    /**
     * Marks the user's choice as checked and grades it. A match sets isRight "1"; otherwise the
     * choice gets "0", and the correct answer is left unchecked with isRight "1". Example: user 2
     * and correct 0 give item 2 isRight "0" and item 0 isRight "1". A user index outside the list
     * changes nothing.
     */
    public void setSingleChoiceResult(int userAnswerIndex, boolean checked, List<AnswerDetail> answerDetailList, int correctOptionIndex) {
        if (userAnswerIndex < answerDetailList.size() && userAnswerIndex > -1) {
            AnswerDetail selectedAnswerDetail = answerDetailList.get(userAnswerIndex);
            selectedAnswerDetail.isChecked = checked;
            if (correctOptionIndex == userAnswerIndex) {
                selectedAnswerDetail.isRight = "1";
            } else {
                selectedAnswerDetail.isRight = "0";
                AnswerDetail correctAnswerDetail = answerDetailList.get(correctOptionIndex);
                correctAnswerDetail.isChecked = false;
                correctAnswerDetail.isRight = "1";
            }
        }
    }

    /**
     * Returns the asset template with content placed right after its <body> tag, and every "<ins "
     * given an onclick calling getComentAndAlert with the element's id. An unreadable asset yields
     * null, and an empty one is returned as is.
     */
    public String injectIntoAssetHtml(String content, String assertHtmlName) {
        String target = readAssetFile(assertHtmlName);
        if (!TextUtils.isEmpty(target)) {
            target = target.replace("<body>", "<body>" + content)
                    .replaceAll("<ins ", "<ins onclick=\"javascript:getComentAndAlert(this.id)\"  ");

        }
        return target;
    }

    /**
     * Reads an asset as UTF-8 and joins its lines with no line separators, so the result is a
     * single line and the full text is logged. An IOException is printed and null is returned.
     */
    public String readAssetFile(String assertHtmlName) {
        String target = null;
        try {
            InputStream is = ISATApplication.getInstance().getAppContext().getAssets().open(assertHtmlName);

            InputStreamReader inputreader = new InputStreamReader(is, "utf-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            StringBuilder text = new StringBuilder();

            while ((line = buffreader.readLine()) != null) {
                text.append(line);
            }
            LogUtil.i(">>>>>>>" + text.toString());
            buffreader.close();
            target = text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Fills the question template in several steps. The placeholder div becomes a js-article div
     * holding content, in either its plain form or its form with a media image. A bare
     * strong-insert tag becomes the add-sentence icon, and <ins tags get the comment click
     * handler. For queType 13 the media image becomes a play icon whose click calls playAudio with
     * the escaped file path. An unreadable asset yields null.
     */
    public String buildQuestionHtml(String content, String assertHtmlName, QuestionDetail questionDetail) {
        String target = readAssetFile(assertHtmlName);
        if (!TextUtils.isEmpty(target)) {
            target = target.replace("<div id='replace_txt'></div>", "<div id='js-article'>" + content + "</div>")
                    .replace("<div id='replace_txt'><img id='media'/></div>", "<div id='js-article'>" + content + "<img id='media'/></div>")
                    .replace("<i class='strong-insert'></i>", "<img align='center' class='img' src='images/ic_add_sentence.png'>")
                    .replaceAll("<ins ", "<ins onclick=\"javascript:getComentAndAlert(this.id)\"  ");
            // Every busiType 6 file with a path is tried, but after the first replacement the
            // plain media tag text no longer exists, so only the first such file ends up wired.
            if (questionDetail != null && questionDetail.files != null && questionDetail.files.size() > 0 && questionDetail.queType == 13) {
                for (QuestionFile file : questionDetail.files) {
                    if (file.busiType == 6 && !TextUtils.isEmpty(file.path)) {
                        target = target.replace("<img id='media'/>", "<img id='media' align='center' class='img'" +
                                " src='images/ic_question_media_play.png' onclick='javascript:playAudio(\"" + escapeJsString(file.path) + "\")'/>");
                    }
                }
            }
        }
        return target;
    }

    /**
     * Packs an answer into a request. The end time is now and the start time is the given millis,
     * both formatted by TimeUtil. queId and workId are set only when questionDetail is non-null.
     * Any exception is logged and null is returned, so callers must handle null.
     */
    public SubmitAnswerReq buildSubmitAnswerReq(String ans, long startTime, QuestionDetail questionDetail, long wkId) {
        try {
            SubmitAnswerReq req = new SubmitAnswerReq();
            req.ans = ans;
            req.endTime = TimeUtil.getDateToStringTime(Calendar.getInstance().getTimeInMillis());
            req.startTime = TimeUtil.getDateToStringTime(startTime);
            if (questionDetail != null) {
                req.queId = String.valueOf(questionDetail.queId);
                req.workId = String.valueOf(wkId);
            }
            return req;
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
        return null;
    }

    /**
     * Codes the dialogs treat as whole-section work; a null code throws NullPointerException.
     */
    public boolean isSectionWorkType(String quesType) {
        return quesType.equals("52") || quesType.equals("53") || quesType.equals("51")
                || quesType.equals("54") || quesType.equals("56") || quesType.equals("62");
    }

    /**
     * Writing or speaking work codes, for which getRecordTitle uses the job name; a null code
     * throws as well.
     */
    public boolean isWritingOrSpeakingType(String quesType) {
        return quesType.equals("42")
                || quesType.equals("41")
                || quesType.equals("33")
                || quesType.equals("32")
                || quesType.equals("31")
                || quesType.equals("43");
    }

    /**
     * Shows the answer panel for one question inside relativeLayout and sets up its WebView first.
     * In error-only mode, for topic records, or when the last answer text is known, it makes the
     * panel visible, writes a verdict line from ansType and loads the analysis HTML. Otherwise the
     * panel's visibility is left as it was. A null questionDetail is only logged.
     */
    public void showAnswerResolution(String lastSelectedAnswerText, RelativeLayout relativeLayout,
                                     QuestionRecord mQuestionRecord, Activity activity, QuestionDetail questionDetail) {
        TextView tvTopicAttribute;
        WebView wvAnswerResolution;
        if (questionDetail == null) {
            LogUtil.e("detail is null");
        } else {
            tvTopicAttribute = (TextView) relativeLayout.findViewById(R.id.tv_topic_attribute);
            wvAnswerResolution = (WebView) relativeLayout.findViewById(R.id.webview_answer_resolution_content);
            QuestionHtmlHelper.getInstance().setupWebView(wvAnswerResolution, activity, questionDetail.queId, mQuestionRecord.wkId);
            if (mQuestionRecord.isOnlyErrorQuestion || isTopicRecord(mQuestionRecord) || !TextUtils.isEmpty(lastSelectedAnswerText)) {
                relativeLayout.setVisibility(View.VISIBLE);
                String lastAnswer = "";
                if (!TextUtils.isEmpty(lastSelectedAnswerText)) {
                    lastAnswer = ISATApplication.getInstance().getAppContext().getString(R.string.answer_resolution_last_answer, lastSelectedAnswerText);
                }
                // ansType 1 shows the right message, and -1 shows the wrong message with the
                // correct answer followed by the last answer. Other values show the correct answer
                // when it is known and hide the line when it is not. Example: -1, rAnswer "B" and
                // last "C" give the wrong text for B, then the last-answer text for C.
                if (questionDetail.ansType == 1) {
                    tvTopicAttribute.setText(ISATApplication.getInstance().getAppContext().getString(R.string.answer_resolution_right));
                    tvTopicAttribute.setVisibility(View.VISIBLE);
                } else if (questionDetail.ansType == -1) {
                    tvTopicAttribute.setText(ISATApplication.getInstance().getAppContext().getString(R.string.answer_resolution_wrong, questionDetail.rAnswer) + lastAnswer);
                    tvTopicAttribute.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(questionDetail.rAnswer)) {
                    tvTopicAttribute.setText(ISATApplication.getInstance().getAppContext().getString(R.string.answer_resolution_right_detail,
                            questionDetail.rAnswer) + " " + lastAnswer);
                } else {
                    tvTopicAttribute.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(questionDetail.analysis)) {
                    // The asset base URL lets the relative images/ paths in the HTML resolve to
                    // asset files; with no analysis the WebView keeps whatever it showed before.
                    wvAnswerResolution.loadDataWithBaseURL(
                            "file:///android_asset/question_content.html",
                            QuestionHtmlHelper.getInstance().buildQuestionHtml("" + questionDetail.analysis, "question_content.html", questionDetail),
                            "text/html", "utf-8", null);
                }
                new Handler().post(new EmptyRunnable(this));
            }
        }

    }

    /**
     * Topic records are those with wkType "666" or "777", and a null record is not one;
     * openTopicPage sets "666" on the record it opens.
     */
    public boolean isTopicRecord(QuestionRecord questionRecord) {
        return (questionRecord != null && ("666".equals(questionRecord.wkType) || "777".equals(questionRecord.wkType)));
    }

    /**
     * Sets subject name, icon and subtitle on pageType in place and returns the same object, keyed
     * by subject letter. R, W, S and L read attr without a null check, so attr must be set for
     * them. N sets no subtitle, and other letters leave the item unchanged.
     */
    public QuestionPageType fillSubjectInfo(QuestionPageType pageType, QuestionDetail mQuestionDetail) {
        QuestionPageType item = pageType;
        if ("R".equals(mQuestionDetail.subject)) {//Reading
            item.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.reading);
            item.subjectIcon = R.drawable.ic_subject_question_reading;
            item.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.question_passage) + " " + mQuestionDetail.attr.pid;
        } else if ("W".equals(mQuestionDetail.subject)) {//Writing
            item.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.writing);
            item.subjectIcon = R.drawable.ic_subject_question_writing;
            if (42 == mQuestionDetail.queType) {//综合写作
                item.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.integrated_writing) + " " + mQuestionDetail.attr.ipid;
            } else {
                item.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.independent_writing) + " " + mQuestionDetail.attr.ipid;
            }
        } else if ("S".equals(mQuestionDetail.subject)) {//Speaking
            item.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
            item.subjectIcon = R.drawable.ic_subject_question_speak;
            if (mQuestionDetail.queType == 31) {
                item.subTitle = ISATApplication.getInstance().getString(R.string.independent_task_position, mQuestionDetail.attr.ipid);
            } else {
                item.subTitle = ISATApplication.getInstance().getString(R.string.integrated_position, mQuestionDetail.attr.ipid);
            }
        } else if ("L".equals(mQuestionDetail.subject)) {//Listening
            item.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
            item.subjectIcon = R.drawable.ic_subject_question_hearing;
            if (!TextUtils.isEmpty(mQuestionDetail.attr.type) && mQuestionDetail.attr.type.equals("Lecture")) {
                item.subTitle = mQuestionDetail.attr.pid + " " + "Lecture";
            } else {
                item.subTitle = mQuestionDetail.attr.pid + " " + "Conversation";
            }
        } else if ("N".equals(mQuestionDetail.subject)) {//自定义
            item.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.homework_custom_question);
            item.subjectIcon = R.drawable.ic_subject_question_custom;
        }
        return item;
    }

    /**
     * Builds the directions page (itemType 0) for a subject. An unknown subject still gets the
     * directions fragment, subject, queId and position, but no name, icon or subtitle.
     */
    public QuestionPageType createDirectionsPage(int position, String subject, long quesId) {
        QuestionPageType headerItem = new QuestionPageType();
        headerItem.itemType = 0;
        headerItem.activityType = FragmentType.NewQuestionDirectionsFrament;
        headerItem.subject = subject;
        if ("R".equals(subject)) {//Reading
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.reading);
            headerItem.subjectIcon = R.drawable.ic_subject_question_reading;
            headerItem.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.reading_section_directions);
        } else if ("W".equals(subject)) {//Writing
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.writing);
            headerItem.subjectIcon = R.drawable.ic_subject_question_writing;
            headerItem.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.writing_section_directions);
        } else if ("L".equals(subject)) {//Listening
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
            headerItem.subjectIcon = R.drawable.ic_subject_question_hearing;
            headerItem.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.hearing_section_directions);
        } else if ("S".equals(subject)) {//Speaking
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
            headerItem.subjectIcon = R.drawable.ic_subject_question_speak;
            headerItem.subTitle = ISATApplication.getInstance().getAppContext().getString(R.string.speak_section_directions_title);
        }
        headerItem.queId = quesId;
        headerItem.positionInView = position;
        return headerItem;
    }

    /**
     * Writing uses the same headphone-test fragment as Listening, and any other subject leaves
     * activityType unset.
     */
    public QuestionPageType createSubjectHeaderPage(String subject) {
        QuestionPageType headerItem = new QuestionPageType();
        headerItem.itemType = 0;
        if ("W".equals(subject)) {
            headerItem.activityType = FragmentType.NewHeadphonesTestFrament;
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.writing);
            headerItem.subjectIcon = R.drawable.ic_subject_question_writing;
        } else if ("S".equals(subject)) {//说话环境调试
            headerItem.activityType = FragmentType.NewSpeakHelpFrament;
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
            headerItem.subjectIcon = R.drawable.ic_subject_question_speak;
        } else if ("L".equals(subject)) {//耳机测试
            headerItem.activityType = FragmentType.NewHeadphonesTestFrament;
            headerItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
            headerItem.subjectIcon = R.drawable.ic_subject_question_hearing;
        }
        headerItem.subTitle = "";
        headerItem.positionInView = 0;
        return headerItem;
    }

    /**
     * Returns a page only for queType 13, using the integrated listening fragment; any other type
     * returns null, which callers must check.
     */
    public QuestionPageType createListeningPage(QuestionDetail mQuestionDetail) {
        QuestionPageType listeningMediaItem = new QuestionPageType();
        listeningMediaItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
        listeningMediaItem.subjectIcon = R.drawable.ic_subject_question_hearing;
        if (mQuestionDetail.queType == 13) {//综合听力
            listeningMediaItem.activityType = FragmentType.NewSpeakTaskIntegratedListeningFragment;
            listeningMediaItem.readId = mQuestionDetail.readId;
            if (mQuestionDetail.attr != null) {
                listeningMediaItem.ipid = mQuestionDetail.attr.ipid;
                listeningMediaItem.pcount = mQuestionDetail.attr.pcount;
            }
            listeningMediaItem.queId = mQuestionDetail.queId;
        } else {
            listeningMediaItem = null;
        }
        return listeningMediaItem;
    }

    /**
     * Builds a speaking page with the given fragment type. queType 31 uses the independent-task
     * subtitle and any other type the integrated one. Without attr, the subtitle, pcount and ipid
     * stay unset.
     */
    public QuestionPageType createSpokenPage(QuestionDetail mQuestionDetail, FragmentType type) {
        QuestionPageType spokenItem = new QuestionPageType();
        spokenItem.activityType = type;

        spokenItem.subjectName = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
        spokenItem.subjectIcon = R.drawable.ic_subject_question_speak;
        spokenItem.readId = mQuestionDetail.readId;
        spokenItem.queId = mQuestionDetail.queId;
        if (mQuestionDetail.attr != null) {
            spokenItem.pcount = mQuestionDetail.attr.pcount;
            if (mQuestionDetail.queType == 31) {
                spokenItem.subTitle = ISATApplication.getInstance().getString(R.string.independent_task_position, mQuestionDetail.attr.ipid);
            } else {
                spokenItem.subTitle = ISATApplication.getInstance().getString(R.string.integrated_position, mQuestionDetail.attr.ipid);
            }
            spokenItem.ipid = mQuestionDetail.attr.ipid;
        }
        return spokenItem;
    }

    /**
     * Picks the fragment from queType, with unlisted types falling back to the custom-question
     * fragment, then adds subject info, ids and counts. Example: queTypes 21 and 22 both map to
     * the unordered multiple-choice fragment. fillSubjectInfo reads attr for subjects R, W, S and
     * L, so the null check below does not cover that call.
     */
    public QuestionPageType createQuestionPage(QuestionDetail mQuestionDetail) {
        QuestionPageType item = new QuestionPageType();
        if (mQuestionDetail.queType == 11) {//单项选择
            item.activityType = FragmentType.QuestionSingleChioceFrament;
        } else if (mQuestionDetail.queType == 21) {//多项选择
            item.activityType = FragmentType.QuestionMChioceReplaceNotSortFrament;
        } else if (mQuestionDetail.queType == 23) {//多项选择(有序)
            item.activityType = FragmentType.QuestionMChioceReplaceOrderFrament;
        } else if (mQuestionDetail.queType == 22) {//多项选择
            item.activityType = FragmentType.QuestionMChioceReplaceNotSortFrament;
        } else if (mQuestionDetail.queType == 12) {//单项替换
            item.activityType = FragmentType.QuestionSingleChioceReplaceFrament;
        } else if (mQuestionDetail.queType == 42) {//综合写作
            item.activityType = FragmentType.QuestionWritingFrament;
        } else if (mQuestionDetail.queType == 41) {//独立写作
            item.activityType = FragmentType.QuestionWritingFrament;
        } else if (mQuestionDetail.queType == 24) {//多项选择(分类)
            item.activityType = FragmentType.QuestionCategorizingFragment;
        } else if (mQuestionDetail.queType == 25) {//7选5
            item.activityType = FragmentType.Question7Choose5Fragment;
        } else if (mQuestionDetail.queType == 13) {//音频
            item.activityType = FragmentType.QuestionReplayFrament;
        } else {
            item.activityType = FragmentType.NewQuestionCustomFragment;
        }
        item = QuestionHtmlHelper.getInstance().fillSubjectInfo(item, mQuestionDetail);
        item.readId = mQuestionDetail.readId;
        item.queId = mQuestionDetail.queId;

        if (mQuestionDetail.attr != null) {
            item.pcount = mQuestionDetail.attr.pcount;
            item.ipid = mQuestionDetail.attr.ipid;
        }
        return item;
    }

    /**
     * The record is changed in place before it goes into the intent: wkType becomes "666" and
     * lastQueId is stored. The caller's object keeps both changes, so isTopicRecord returns true
     * for it afterwards.
     */
    public void openTopicPage(Context context, QuestionRecord questionRecord, long lastQueId) {
        Intent intent = new Intent();
        intent.setClass(context, NewTopicRootActivity.class);
        questionRecord.wkType = "666";
        questionRecord.lastQueId = lastQueId;
        intent.putExtra("question_record", questionRecord);
        context.startActivity(intent);
    }
}
