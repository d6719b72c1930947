/*
 * Base for work items that can be handed out as either a Callable or a Runnable. Both entry points
 * go through executeWithDebug, which runs the subclass's compute and returns its result. It
 * returns null when the task is skipped or when compute throws a RuntimeException.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import java.util.concurrent.Callable;

public abstract class BaseTask<T> implements Callable<T>, Runnable {

    public boolean isDebugTask() {
        return this instanceof RunTaskEvent;
    }

    public final T executeWithDebug() {
        T response = null;
        try {
            // RunTaskEvent tasks run only while the ENABLED setting is true; every other task runs
            // regardless of that setting.
            if (ORABaseConfigSettings.ENABLED.getBoolean() || !this.isDebugTask()) {
                response = this.compute();
                if (this.getDebugEventType() != null) {
                    ORADebugHook.getInstance().report(null);
                }
            }
        } catch (RuntimeException ex) {
            Log.e("ORATask", "RuntimeException: Unable to run debug task", ex);
        }

        return response;
    }

    @Override
    public final T call() {
        return executeWithDebug();
    }

    @Override
    public final void run() {
        executeWithDebug();
    }

    public ORADebugHook.ORADebugEventType getDebugEventType() {
        return null;
    }

    public abstract T compute();
}
