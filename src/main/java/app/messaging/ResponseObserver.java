/*
 * Callback told of an EngagementResult on a retry and on completion.
 */
package app.messaging;

public interface ResponseObserver {
    void onRetry(EngagementResult result);
    void onComplete(EngagementResult result);
}
