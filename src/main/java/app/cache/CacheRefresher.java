/*
 * Keeps at most one cache load in flight per refresher by submitting CacheLoadTask jobs for its
 * store to the given executor and remembering the latest future.
 */
package app.cache;

import app.tasks.TaskFuture;
import app.tasks.TaskLauncher;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class CacheRefresher {
    public static final HashMap instances = new HashMap<>();
    public final ExecutorService executor;
    public final CacheFileStore store;
    /**
     * Null until the first refresh; after that, the most recently submitted load.
     */
    public TaskFuture<CacheSnapshot> pending;

    public CacheRefresher(ExecutorService executorService, CacheFileStore cacheFileStore) {
        this.executor = executorService;
        this.store = cacheFileStore;
        this.pending = null;
    }

    // Starts a new load unless one is still running or has already succeeded.
    public final synchronized void refresh() {
        TaskFuture<CacheSnapshot> taskFuture = this.pending;
        // Example: the first call sees null and submits a load. Later calls do nothing while that
        // load runs or after it succeeds, and submit again once it completes unsuccessfully.
        if (taskFuture == null || (taskFuture.isComplete() && !this.pending.isSuccessful())) {
            this.pending = TaskLauncher.submit(this.executor, new CacheLoadTask(this.store));
        }
    }
}
