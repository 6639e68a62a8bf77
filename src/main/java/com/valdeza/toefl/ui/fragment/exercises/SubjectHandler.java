/*
 * Runs on the looper of the thread that created it and reacts only to message 2, by asking
 * SubjectFragment to reload subject counts. Every other message id is ignored.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.os.Handler;
import android.os.Message;
import org.xutils.common.util.LogUtil;

class SubjectHandler extends Handler{
    final SubjectFragment subjectFragment;

    SubjectHandler(SubjectFragment fragment){
        this.subjectFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                //开始更新数据
                LogUtil.i("EVENT_SYNC_UPDATE_DATA_START");
                subjectFragment.loadSubjectCount();
                break;
        }
    }
}
