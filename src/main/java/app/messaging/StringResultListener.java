/*
 * Receives a response body as text, split into success and error paths.
 */
package app.messaging;

public interface StringResultListener {
    void onError(String str);

    void onSuccess(String str);
}
