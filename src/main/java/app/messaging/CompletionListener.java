/*
 * Callback with one no-argument method signalling that work has finished.
 */
package app.messaging;

public interface CompletionListener {
    void onDone();
}
