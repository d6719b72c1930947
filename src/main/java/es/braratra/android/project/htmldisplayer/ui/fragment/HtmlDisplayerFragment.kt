/*
 * Displays HTML inside a WebView, using either inline markup or a remote URL taken from the
 * navigation arguments, and shows or hides a close button. Inline HTML takes precedence over the
 * URL. Only URL loads get the error client, which reports load failures as a snackbar message over
 * the WebView. Both view references are looked up in onViewCreated, so they are null until the
 * layout has been inflated.
 */
package es.braratra.android.project.htmldisplayer.ui.fragment

import android.annotation.TargetApi
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.SnackbarUtils

class HtmlDisplayerFragment : Fragment() {

    private val navArgs: HtmlDisplayerArgs by navArgs()

    var webView: WebView? = null
    var closeButton: ImageView? = null

    private val webErrorClient = WebErrorClient()

    /**
     * Both error callbacks end in the same snackbar call, so old and new platform versions report
     * errors the same way.
     */
    class WebErrorClient : WebViewClient() {

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            SnackbarUtils.showMessage(view, description, null, null)
        }

        // Forwards the API 23 callback to the legacy one
        @TargetApi(23)
        override fun onReceivedError(
            view: WebView,
            req: WebResourceRequest,
            rerr: WebResourceError
        ) {
            // The request's frame is not checked here, so failures of any resource the page
            // requests reach the snackbar, not just failures of the page itself.
            onReceivedError(
                view,
                rerr.errorCode,
                rerr.description.toString(),
                req.url.toString()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_html_displayer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.html_displayer__web_view__parent)
        closeButton = view.findViewById(R.id.html_displayer__btn__close)

        // JavaScript is enabled before either load branch runs, so it applies to inline content as
        // well as to remote pages.
        webView?.settings?.javaScriptEnabled = true

        // For example, if htmlContent is "<p>Hi</p>" and url is also set, only the inline markup
        // is shown; if both are empty, nothing is loaded.
        if (navArgs.htmlContent.isNotEmpty()) {
            // The base URL is null and no error client is attached on this path, so inline loads
            // never show the error snackbar.
            webView?.loadDataWithBaseURL(null, navArgs.htmlContent, "text/html", "utf-8", null)
        } else if (navArgs.url.isNotEmpty()) {
            webView?.webViewClient = webErrorClient
            webView?.loadUrl(navArgs.url)
        }

        // GONE removes the button from the layout rather than only hiding it.
        closeButton?.visibility = if (navArgs.showCloseButton) View.VISIBLE else View.GONE
        closeButton?.setOnClickListener(AnalyticsClient(this))
    }
}
