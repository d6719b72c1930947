/*
 * Provides one shared pausable thread pool for HTTP work, created lazily on the first getInstance
 * call.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import net.garrobex.HttpExecutors;
import net.garrobex.PriorityFuture;

public final class HttpManager {
    public static HttpManager instance;
    public final HttpExecutors.PausableThreadPool executor;
    public static final Object INIT_LOCK = new Object();

    public HttpManager() {
        Log.v("ORAHTTPManager", "ORAHTTPManager instance created.");
        // Core and maximum sizes are equal, so the pool stays fixed; the priority queue orders
        // waiting tasks by the comparator rather than by arrival, and 10 is only its starting
        // capacity.
        HttpExecutors.PausableThreadPool executor = new HttpExecutors.PausableThreadPool(
                HttpExecutors.threadCount,
                HttpExecutors.threadCount,
                0L,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(10, PriorityFuture.priorityComparator));

        // The pause lock and its condition are set before the pool is stored in the field.
        executor.pauseLock = new ReentrantLock();
        executor.resumed = executor.pauseLock.newCondition();
        this.executor = executor;
    }

    public static synchronized HttpManager getInstance() {
        synchronized (INIT_LOCK) {
            if (instance == null) {
                instance = new HttpManager();
            }
            return instance;
        }
    }


}
