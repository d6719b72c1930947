/*
 * Data-free outcome callback; DeepLinkHandler calls one method on each listener.
 */
package app.messaging;

public interface SuccessListener {
    void onFailure();

    void onSuccess();
}
