package es.braratra.android.project.common.webview

/**
 * Callback that ignores the received value.
 */
internal object WebViewJsInterfaceLambda : (String) -> Unit {

    /**
     * Fits wherever a (String) -> Unit is required but the value is not needed.
     */
    override fun invoke(value: String) = Unit
}
