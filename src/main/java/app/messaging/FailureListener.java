/*
 * Callback reporting a bare success or failure outcome with no data.
 */
package app.messaging;

public interface FailureListener {
    void onFailure();

    void onSuccess();
}
