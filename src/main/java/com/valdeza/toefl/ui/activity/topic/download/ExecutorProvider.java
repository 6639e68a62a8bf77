package com.valdeza.toefl.ui.activity.topic.download;

import java.util.concurrent.LinkedBlockingQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Creates one thread pool per provider on first request, under a lock on the class. With a core
 * size of one and an unbounded queue, no thread beyond the first is ever started, so queued
 * downloads run one at a time in order.
 */
public class ExecutorProvider {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.HOURS;
    private int poolSize = 1;
    private ThreadPoolExecutor pool;

    public ThreadPoolExecutor getPool() {
        if (this.pool == null)
            synchronized (ExecutorProvider.class) {
                if (this.pool == null)
                    this.pool = new ThreadPoolExecutor(this.poolSize, 5, 1,
                            KEEP_ALIVE_UNIT, new LinkedBlockingQueue<Runnable>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy());
            }
        return this.pool;
    }
}
