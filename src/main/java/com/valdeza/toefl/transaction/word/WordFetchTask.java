/*
 * Runnable that WordRepository.fetchWordInBackground runs on a new thread. It sends message 331
 * with 0, then dispatches the fetched Word, possibly null, under 331 with 1.
 */
package com.valdeza.toefl.transaction.word;

import com.valdeza.toefl.common.MessageBus;

class WordFetchTask implements Runnable {
    final WordRepository repository;
    final String word;

    WordFetchTask(final WordRepository repository, final String word) {
        this.repository = repository;
        this.word = word;
    }

    @Override
    public void run() {
        MessageBus.sendMessage(331, 0);
        MessageBus.dispatchMessage(331, 1, repository.fetchWord(word));
    }
}
