/*
 * Runnable that asks LocalMessageStore to mark the checked message read. It takes the messageId
 * from the parent callback's MessageCenter and reports the outcome through a HomeworkLoadCallback.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.transaction.message.LocalMessageStore;

class HomeworkLoadTask implements Runnable {
    final HomeworkCheckCallback parent;

    HomeworkLoadTask(HomeworkCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LocalMessageStore.getInstance().markRead(Long.valueOf(this.parent.center.messageId), new HomeworkLoadCallback(this));
    }
}
