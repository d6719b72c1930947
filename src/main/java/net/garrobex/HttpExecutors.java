/*
 * Provides a thread pool whose workers wait before each task while a pause flag is set. It also
 * wraps submitted Task callables in PriorityFuture so each task's priority travels with the queued
 * work. THREAD_COUNT is read from the SDK config once, when the class loads.
 */
package net.garrobex;

import com.oracle.cx.mobilesdk.ORABaseConfigSettings;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class HttpExecutors {

    public static final int THREAD_COUNT = ORABaseConfigSettings.HTTP_THREAD_COUNT.s();

    /**
     * The constructor does not create pauseLock or resumed. Both must be assigned before the first
     * task runs, and clearing paused must be followed by signalling resumed under pauseLock so
     * that waiting workers wake and recheck the flag.
     */
    public static final class PausableThreadPool extends ThreadPoolExecutor {

        public boolean paused;
        public ReentrantLock pauseLock;
        public Condition resumed;

        public PausableThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        @Override
        public final void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            pauseLock.lock();
            try {
                while (paused) resumed.await();
            } catch (InterruptedException ie) {
                // On interrupt, restores the worker's interrupt status and then lets the task run.
                t.interrupt();
            } finally {
                pauseLock.unlock();
            }
        }

        @Override
        public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            RunnableFuture<T> newTaskFor = super.newTaskFor(callable);
            // Only Task callables may be submitted; any other Callable fails this cast with
            // ClassCastException.
            return new PriorityFuture<T>(newTaskFor, ((Task) callable).getPriority());
        }
    }

}
