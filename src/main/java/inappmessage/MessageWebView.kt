package inappmessage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdenor.manager.EvdeNorUrlHandlerService

/**
 * The web view an in-app message is shown in. It reports loading to [listener]; a link the message
 * opens is reported as an item click.
 */
@SuppressLint("SetJavaScriptEnabled")
class MessageWebView(context: Context) : WebView(context) {

    interface WebViewListener {
        fun onPageLoadStarted(url: String?)
        fun onPageLoadFinished(url: String?)
        fun onPageLoadProgressChanged(newProgress: Int)
        fun onMessageRenderError(code: Int, description: String?, targetURL: String?)
        fun onItemClick(url: String?)
    }

    var listener: WebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageLoadStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageLoadFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    listener?.onMessageRenderError(error?.errorCode ?: 0, error?.description?.toString(), request.url?.toString())
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A link of the message opens in the app (as a deep link) and closes the message.
                request?.url?.let { context.startService(Intent(context, EvdeNorUrlHandlerService::class.java).setData(it)) }
                listener?.onItemClick(request?.url?.toString())
                return true
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onPageLoadProgressChanged(newProgress)
            }
        }
    }

    /** Shows the message: its external web address when it has one, otherwise its inline content. */
    fun show(content: String?, url: java.net.URL?) {
        if (url != null && MessageViewActivity.isExternalUrl(url)) loadUrl(url.toString())
        else loadDataWithBaseURL(null, content.orEmpty(), "text/html", "utf-8", null)
    }
}
