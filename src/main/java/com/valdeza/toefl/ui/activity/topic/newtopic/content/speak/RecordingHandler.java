/*
 * Applies, on the handler's thread, what the fragment's background work posts: messages 0 and 1
 * report upload success or failure, and message 2 is a 50 ms clock tick.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;

// UI Handler
class RecordingHandler extends Handler {

    final NewSpeakTaskRecordingFagment fagment;

    RecordingHandler(NewSpeakTaskRecordingFagment fagment) {
        this.fagment = fagment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //上传成功
                fagment.resetUploadButton.setVisibility(View.GONE);
                fagment.recordButton.setVisibility(View.VISIBLE);
                fagment.activity.hideProgress();
                if(fagment.userVisible){
                    ErrorUtil.makeToast(fagment.getActivity(), fagment.getContext().getString(R.string.record_upload_success));;
                }
                break;
            case 1:
                //上传失败
                fagment.activity.hideProgress();
                if(fagment.userVisible){
                    ErrorUtil.makeToast(fagment.getActivity(), fagment.getContext().getString(R.string.record_upload_failed));;
                }
                fagment.resetUploadButton.setVisibility(View.VISIBLE);
                fagment.recordButton.setVisibility(View.GONE);
                break;
            case 2:
                // Each tick shows the elapsed time of the current phase and advances at its limit.
                // For example, with a 15000 ms preparation the 300th tick calls startRecording,
                // and with a 45000 ms recording the 900th tick calls stopRecording, which uploads.
                switch (fagment.state) {
                    case PREPARE:
                        fagment.recordProgress.setProgress(fagment.prepareElapsedMs);
                        fagment.timeStart.setText(TimeUtil.changeTimeToMMss(fagment.prepareElapsedMs));
                        if(fagment.prepareElapsedMs>= fagment.prepareLimitMs){
                            fagment.startRecording();
                        }
                        break;
                    case RECORDING:
                        fagment.recordProgress.setProgress(fagment.recordElapsedMs);
                        fagment.timeStart.setText(TimeUtil.changeTimeToMMss(fagment.recordElapsedMs));
                        if(fagment.recordElapsedMs>=fagment.recordLimitMs){
                            fagment.stopRecording();
                        }
                        break;

                    // Ticks that arrive in any other state change nothing.
                    default:
                        break;
                }
            default:
                break;
        }

    }
}
