/*
 * Sets up the topic screen's title bar. The left button opens the exit dialog. A right button
 * opens the answer card except on topic records, and a second right button toggles sound unless
 * the current page's subject is "R". The listeners it creates reach the activity and the
 * CustomTitleView through its package fields. copyRecord builds the light record passed to the
 * answer card, and updateRightTime writes the countdown text for certain work types.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicTitleHelper {

    private static final String TAG = TopicTitleHelper.class.getSimpleName();
    /**
     * Read by the listener classes in this package, which call back into the activity through it.
     */
    NewTopicActivity activity;
    CustomTitleView titleView;

    public TopicTitleHelper(NewTopicActivity activity, View view) {
        this.activity = activity;
        // The passed view must contain layout_common_title; otherwise titleView is null and later
        // calls throw.
        titleView = view.findViewById(R.id.layout_common_title);
    }

    /**
     * The left button is bound even when there is no record. With a null record the title text,
     * answer card button and volume button are all left unset.
     */
    public void bindTitleBar() {
        titleView.setLeftImgButtonClickListener(new TitleLeftClickListener(this));
        if (activity.getRecord() != null) {
            titleView.setTitleText(activity.getRecord().title);

            // Topic records get no answer card button.
            if (!QuestionHtmlHelper.getInstance().isTopicRecord(activity.questionRecord)) {
                titleView.setRightImageButtonRes(R.drawable.btn_answer_card_selector);
                titleView.setRightImgButtonClickListener(new AnswerCardClickListener(this));
            }
            setupVolumeButton();
        }
    }

    /**
     * Copies only title, wkType, jobName and papCode, and for each detail its subject, ansType,
     * attr and queId; every other field keeps its default. A null record returns null, and a null
     * or empty detail list leaves copy.mQuestionDetails unset.
     */
    public QuestionRecord copyRecord(QuestionRecord oldRecord) {
        QuestionRecord copy = null;
        if (oldRecord != null) {
            copy = new QuestionRecord();
            copy.title = oldRecord.title;
            copy.wkType = oldRecord.wkType;
            copy.jobName = oldRecord.jobName;
            copy.papCode = oldRecord.papCode;
            List<QuestionDetail> oldDetailList = oldRecord.mQuestionDetails;
            if (oldDetailList != null && oldDetailList.size() > 0) {
                List<QuestionDetail> newDetailList = new ArrayList<>();
                for (QuestionDetail detail : oldDetailList) {
                    QuestionDetail newDetail = new QuestionDetail();
                    newDetail.subject = detail.subject;
                    newDetail.ansType = detail.ansType;
                    newDetail.attr = detail.attr;
                    newDetail.queId = detail.queId;
                    newDetailList.add(newDetail);
                }
                copy.mQuestionDetails = newDetailList;
            }
        }
        return copy;
    }

    private void setupVolumeButton() {
        // A missing current detail or a subject of "R" means no volume button is added.
        boolean noDisplay = activity.getCurrentDetail() == null || "R".equals(activity.getCurrentDetail().subject);
        if (!noDisplay) {
            final AudioManager audioManager = (AudioManager) titleView.getContext().getSystemService(Context.AUDIO_SERVICE);
            // MEDIA_STREAM holds a saved volume. Above 0 it is applied, 0 mutes the stream, and
            // the default -1, used when nothing is stored, keeps the current volume. For example,
            // a stored "7" sets the music stream to 7 and shows the play icon.
            int stream = Integer.parseInt(Preferences.getInstance().getString("MEDIA_STREAM", "-1"));
            if (stream > 0) {
                titleView.setRightImageRes2(R.drawable.ic_sound_play);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, stream, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            } else if (stream < 0) {
                titleView.setRightImageRes2(R.drawable.ic_sound_play);
            } else {
                titleView.setRightImageRes2(R.drawable.ic_sound_mute);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

            // SoundToggleListener receives the same AudioManager and swaps the icon on each click.
            titleView.setRightImageButton2(R.drawable.ic_sound_play, new SoundToggleListener(this, audioManager));
        }
    }

    /**
     * Time is shown only for work types 51, 52, 53, 54 and 56, and only while timeInSeconds is
     * below the record's mTotalTime. For example, 90 with a total of 1800 shows TimeUtil's form of
     * 90 seconds. A null record or wkType throws.
     */
    public void updateRightTime(int timeInSeconds) {
        if ((activity.getRecord().wkType.equals("52")
                || activity.getRecord().wkType.equals("53")
                || activity.getRecord().wkType.equals("51")
                || activity.getRecord().wkType.equals("54")
                || activity.getRecord().wkType.equals("56")) && timeInSeconds < activity.getRecord().mTotalTime) {
            titleView.setRightTextSecondText(TimeUtil.secToTime(timeInSeconds));
        }
    }

    public CustomTitleView getTitleView(){
        return this.titleView;
    }
}
