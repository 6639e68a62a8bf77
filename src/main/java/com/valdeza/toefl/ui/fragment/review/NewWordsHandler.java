/*
 * A Handler that turns the outcome of removing new words into updates on the fragment's activity
 * and adapter. Codes 2 and 3 both hide the activity's progress; code 2 then drops the selected
 * words from the adapter, and code 3 shows a removal-failed toast.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.ui.activity.MainActivity;

class NewWordsHandler extends Handler {
    final NewWordsFragment fragment;

    NewWordsHandler(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value matches no case, so the message is ignored after the superclass
        // handles it.
        switch (msg.what) {
            // words removed
            case 2:
                ((BaseFragmentActivity) fragment.getActivity()).hideProgress();
                fragment.adapter.removeSelectedWord();
                break;
            // removing words failed
            case 3:
                ((BaseFragmentActivity) fragment.getActivity()).hideProgress();
                ((MainActivity) fragment.getActivity()).hideProgress();
                ErrorUtil.makeToast(fragment.getActivity(), R.string.remove_new_words_failed);
                break;
        }

    }
}
