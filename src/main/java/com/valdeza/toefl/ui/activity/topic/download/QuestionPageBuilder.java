/*
 * Turns an ordered list of question details into the ordered list of pages a test session shows.
 * Each detail is routed by its subject letter; header and directions pages appear only at the very
 * first detail, and reading or listening article pages only when readId changes. Content pages get
 * the list size just before they are added as their view position and their detail index as
 * netPosition. The fields carry state between calls, so a second buildPages call appends to the
 * same list and continues the index.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import com.valdeza.toefl.common.fragment.FragmentType;
import com.valdeza.toefl.model.toefl.question.QuestionAttr;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建文章内容
 */
public class QuestionPageBuilder {
    List<QuestionPageType> pages = new ArrayList();
    /**
     * Position of the current detail in the input, advanced after every detail including ones with
     * an unknown subject.
     */
    int index = 0;
    /**
     * queType of the first writing detail, checked when the second detail arrives; zero or less
     * means no check.
     */
    int writingType = 0;
    /**
     * Last readId seen, tracked separately for listening and reading; since both start at zero, a
     * first detail whose readId is zero gets no article page.
     */
    long listenReadId = 0;
    long readReadId = 0;

    public List<QuestionPageType> buildPages(List<QuestionDetail> data) {
        for (QuestionDetail detail : data) {
            // Missing attributes are filled in place, so the caller's detail objects are changed.
            if(detail.attr == null) {
                detail.attr = new QuestionAttr();
                detail.attr.pid = 1;
                detail.attr.ipid = 1;
                detail.attr.pcount = 1;
            }
            // The literal comes first, so a null subject matches no branch and only advances the
            // index.
            if ("L".equals(detail.subject))
                buildListening(detail);
            else if ("R".equals(detail.subject))
                buildReading(detail);
            else if ("W".equals(detail.subject))
                buildWriting(detail);
            else if ("S".equals(detail.subject))
                buildSpeaking(detail);
            else if ("N".equals(detail.subject)) {
                QuestionPageType pageType = QuestionHtmlHelper.getInstance().createQuestionPage(detail);
                // As with the other subjects, this sets positionInView to size.
                pageType.positionInView = pages.size();
                pageType.netPosition = index;
                pages.add(pageType);
            }
            index++;
        }
        return pages;
    }

    /**
     * index counts every detail, so the header and directions appear only when writing is the
     * first subject in the input. A second directions page is added at index one only when a type
     * was remembered and this detail's type differs. Each detail then gets an optional article
     * page and always a question page.
     */
    private void buildWriting(QuestionDetail detail) {
        QuestionPageType pageType;
        if(index == 0) {
            // 1.头动
            pageType = QuestionHtmlHelper.getInstance().createSubjectHeaderPage(detail.subject);
            pages.add(pageType);
            // 2.介绍
            pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pages.size(), "W", detail.queId);
            pages.add(pageType);
            writingType = detail.queType;
        } else if(index == 1) {
            if(writingType > 0 && detail.queType != writingType) {
                // 2.介绍
                pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pages.size(), "W", detail.queId);
                pageType.netPosition = 1;
                pages.add(pageType);
            }
        }
        //readId为0的非42题型视为脏数据 不添加文章页
        pageType = buildPage(detail);
        // Null means buildPage skipped the article, so only the question page follows.
        if (pageType != null) {
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        }
        pageType = QuestionHtmlHelper.getInstance().createQuestionPage(detail);
        pageType.netPosition = index;
        pageType.positionInView = pages.size();
        pages.add(pageType);
    }

    /**
     * Adds directions but no header at index zero. Example: readIds 5, 5, 6 give directions,
     * article, question, question, article, question, with view positions 0 to 5.
     */
    private void buildReading(QuestionDetail detail) {
        QuestionPageType pageType;
        if(index == 0) {
            // 2.介绍
            pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pages.size(), "R", detail.queId);
            pages.add(pageType);
        }

        if (readReadId != detail.readId) {
            readReadId = detail.readId;
            // 遇到新文章时先添加文章页
            pageType = buildPage(detail);
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        }

        pageType = QuestionHtmlHelper.getInstance().createQuestionPage(detail);
        pageType.netPosition = index;
        pageType.positionInView = pages.size();
        pages.add(pageType);
    }

    /**
     * Header and directions come at index zero, then an explain page whenever buildPage returns
     * one, for every detail rather than only on a new readId. queType 31 adds a recording page, 32
     * adds reading, listening and recording pages, 33 adds listening and recording; any other type
     * adds none.
     */
    private void buildSpeaking(QuestionDetail detail) {
        QuestionPageType pageType;
        if(index == 0) {
            // 1.头动
            pageType = QuestionHtmlHelper.getInstance().createSubjectHeaderPage(detail.subject);
            pages.add(pageType);
            // 2.介绍
            pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pages.size(), "S", detail.queId);
            pages.add(pageType);
        }

        pageType = buildPage(detail);
        if (pageType != null) {
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        }
        if (detail.queType == 31) {
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskRecordingFagment);
            pageType.positionInView = pages.size();
            pageType.netPosition = index;
            pages.add(pageType);
        } else if (detail.queType == 32) {
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskIntegratedReadingFragment);
            pageType.positionInView = pages.size();
            pageType.netPosition = index;
            pages.add(pageType);
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskIntegratedListeningFragment);
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskRecordingFagment);
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        } else if (detail.queType == 33) {
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskIntegratedListeningFragment);
            pageType.positionInView = pages.size();
            pageType.netPosition = index;
            pages.add(pageType);
            pageType = QuestionHtmlHelper.getInstance().createSpokenPage(detail, FragmentType.NewSpeakTaskRecordingFagment);
            pageType.positionInView = pages.size();
            pageType.netPosition = index;
            pages.add(pageType);
        }

    }

    /**
     * Like reading, but with a header at index zero and an audio page before each question when
     * the helper returns one. Example: readIds 7, 7 give header, directions, article, then an
     * audio page if any and a question for each detail.
     */
    private void buildListening(QuestionDetail detail) {
        QuestionPageType pageType;
        if(index == 0) {
            // 1.头动
            pageType = QuestionHtmlHelper.getInstance().createSubjectHeaderPage(detail.subject);
            pages.add(pageType);
            // 2.介绍
            pageType = QuestionHtmlHelper.getInstance().createDirectionsPage(pages.size(), "L", detail.queId);
            pages.add(pageType);
        }

        if (listenReadId != detail.readId) {
            listenReadId = detail.readId;
            pageType = buildPage(detail);
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        }
        // 4.语音播放
        pageType = QuestionHtmlHelper.getInstance().createListeningPage(detail);
        if (pageType != null) {
            pageType.netPosition = index;
            pageType.positionInView = pages.size();
            pages.add(pageType);
        }
        pageType = QuestionHtmlHelper.getInstance().createQuestionPage(detail);
        pageType.netPosition = index;
        pageType.positionInView = pages.size();
        pages.add(pageType);
    }

    /**
     * Chooses the fragment type by subject and lets the helper fill in the content. Writing with
     * queType 42 gets the NewSpeakTaskIntegratedListeningFragment type; other writing with readId
     * zero returns null, which the writing path treats as no article. An unknown subject gets a
     * page the helper never fills, carrying just readId and queId.
     */
    private QuestionPageType buildPage(QuestionDetail detail) {
        QuestionPageType pageType = new QuestionPageType();
        if ("R".equals(detail.subject)) {
            pageType.activityType = FragmentType.ReadArticleFrament;
            pageType  = QuestionHtmlHelper.getInstance().fillSubjectInfo(pageType, detail);
        } else if ("W".equals(detail.subject)) {
            if (42==detail.queType) {
                pageType.activityType = FragmentType.NewSpeakTaskIntegratedListeningFragment;
            } else {
                if(detail.readId == 0)
                    return null;
                pageType.activityType = FragmentType.ReadArticleFrament;
            }
            pageType  = QuestionHtmlHelper.getInstance().fillSubjectInfo(pageType, detail);
        } else if ("S".equals(detail.subject)) {
            pageType.activityType = FragmentType.NewSpeakTaskExplainFragment;
            pageType  = QuestionHtmlHelper.getInstance().fillSubjectInfo(pageType, detail);
        } else if ("L".equals(detail.subject)) {
            pageType.activityType = FragmentType.ListeningFragment;
            pageType  = QuestionHtmlHelper.getInstance().fillSubjectInfo(pageType, detail);
        }
        // The helper's return value replaced pageType, so the ids are set on the object it
        // returned.
        pageType.readId = detail.readId;
        pageType.queId = detail.queId;
        return pageType;
    }
}
