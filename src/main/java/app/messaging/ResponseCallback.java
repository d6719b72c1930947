/*
 * Callback receiving one EngagementResult when a response arrives.
 */
package app.messaging;

public interface ResponseCallback {
    void onResponse(EngagementResult result);
}
