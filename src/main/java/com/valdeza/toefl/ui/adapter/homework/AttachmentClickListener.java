/*
 * Click listener tied to one attachment. On click it hands the clicked row view and that
 * attachment to HwQuestionFileAdapter.clickEvent, which reads the URL tag back from the view.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.view.View;

import com.valdeza.toefl.model.homework.Attachment;

class AttachmentClickListener implements View.OnClickListener {
    final HwQuestionFileAdapter adapter;
    final Attachment attachment;

    AttachmentClickListener(HwQuestionFileAdapter adapter, Attachment attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        adapter.clickEvent(v, attachment);
    }
}
