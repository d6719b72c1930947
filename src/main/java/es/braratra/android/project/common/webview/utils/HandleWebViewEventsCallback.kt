/*
 * Shared no-argument callback object whose invocation does nothing.
 */
package es.braratra.android.project.common.webview.utils

internal object HandleWebViewEventsCallback : () -> Unit {
    override fun invoke() { }
}
