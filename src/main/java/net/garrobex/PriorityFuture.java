/*
 * Wraps a RunnableFuture with a fixed int priority and forwards every Future and Runnable call to
 * it unchanged. The shared priorityComparator orders instances so that a higher priority comes
 * first, letting a priority queue of these futures hand out urgent work ahead of the rest.
 */
package net.garrobex;

import java.util.Comparator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PriorityFuture<T> implements RunnableFuture<T> {

    public static final class PriorityComparator implements Comparator {

        /**
         * Nulls sort before any future. For non-null futures, compare(5, 1) returns -1, so
         * priority 5 goes ahead of 1, and equal priorities give 0. Objects that are not
         * PriorityFuture throw ClassCastException.
         */
        public final int compare(Object o, Object o2) {
            if (o == null && o2 == null) return 0;
            if (o == null) return -1;
            if (o2 == null) return 1;

            int p1 = ((PriorityFuture) o).priority;
            int p2 = ((PriorityFuture) o2).priority;

            return p1 < p2 ? 1 : (p1 == p2 ? 0 : -1);
        }
    }
    public final RunnableFuture<T> future;
    public final int priority;
    public static final PriorityComparator priorityComparator = new PriorityComparator();

    public PriorityFuture(RunnableFuture<T> future, int priority) {
        this.future = future;
        this.priority = priority;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return future.isDone();
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public final void run() {
        future.run();
    }
}
