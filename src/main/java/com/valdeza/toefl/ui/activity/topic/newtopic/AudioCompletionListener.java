/*
 * When a page's audio finishes, plays the files of that page that have busiType 6 and a non-empty
 * path. Each plays from the file center URL through the activity's media helper.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.valdeza.toefl.model.toefl.question.QuestionFile;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewTopicActivity activity;
    final int position;

    AudioCompletionListener(NewTopicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (QuestionFile file : activity.getDetailForPage(position).files) {
            // Files with an empty path are skipped. If several files match, prepareAndPlay is
            // called once for each, in list order.
            if (file.busiType == 6 && !TextUtils.isEmpty(file.path)) {
                activity.mediaHelper.prepareAndPlay("http://files.example/FileCenter/data/APS/TF/" + file.path, null, new EmptyPreparedListener(this), null, true);
            }
        }
    }
}
