/*
 * Reacts to the message ReadResourceCallback posts once a listening resource has files. Type 1
 * files load into the fragment's seek bar as audio whose completion advances to the next question,
 * and type 2 files become the background through the shared ImageLoader. Only code 0 has a case,
 * so failure code 1 has no effect here.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.xutils.common.util.LogUtil;

class ListeningHandler extends Handler {

    final NewListeningFragment fragment;

    ListeningHandler(NewListeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // An off-screen page loads nothing, and the files stay in questionFiles.
                if (!fragment.userVisible) {
                    LogUtil.i("GET_READ_RESOURCE_SUCCESS isVisible is false");
                    return;
                }

                if (!fragment.questionFiles.isEmpty()) {
                    for (QuestionFile file : fragment.questionFiles) {
                        if (file.type == 1) {
                            fragment.seekbar.load("http://www.toeflprep.example/FileCenter/data/APS/TF/" + file.path, new ListeningCompletionListener(this), true);
                        }
                        if (file.type == 2) {
                            ImageLoader.getInstance().displayImage(com.valdeza.toefl.util.ServerConfig.url("http://www.toeflprep.example/FileCenter/data/APS/TF/" + file.path), fragment.backgroundImage);
                        }
                    }
                }
                break;
        }
    }
}
