/*
 * Callable carrying an int priority, which PausableThreadPool reads when wrapping it.
 */
package net.garrobex;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {
    int getPriority();
}
