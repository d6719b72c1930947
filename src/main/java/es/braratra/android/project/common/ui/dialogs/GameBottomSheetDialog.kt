/*
 * Bottom sheet that plays a web game: it loads the URL passed in its arguments into a WebView with
 * JavaScript enabled. onCreateView hooks the sheet's show event and caches the views.
 * onViewCreated then wires the close button, loads the page, applies the WebView settings and
 * exposes a JavaScript bridge. The bridge hands each web event back to this dialog acting as
 * WebEventHandler, where share sends a plain-text intent and the other callbacks do nothing.
 */
package es.braratra.android.project.common.ui.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.webview.JavascriptBridge
import es.braratra.android.project.common.webview.model.NotificationWebEvent
import es.braratra.android.project.common.webview.utils.handleWebEventAction
import webevent.WebEventHandler

class GameBottomSheetDialog : BottomSheetDialogFragment(), WebEventHandler {

    var webView: WebView? = null
    var closeButton: ImageView? = null

    /**
     * Read once on first use; missing arguments or a missing key give an empty string.
     */
    private val gameUrl: String by lazy {
        arguments?.getString(KEY_GAME_URL).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog already exists when onCreateView runs, and the listener fires once the sheet
        // is shown, so the Material container can be found then.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container is not found, the sheet keeps its default behavior.
            bottomSheet?.let {
                // Opens fully expanded and cannot be dragged or collapsed, so the close button is
                // the way out.
                BottomSheetBehavior.from(it).let { bsd ->
                    bsd.state = BottomSheetBehavior.STATE_EXPANDED
                    bsd.skipCollapsed = true
                    bsd.disableShapeAnimations()
                    bsd.isDraggable = false
                    bsd.isFitToContents = true
                }
            }
        }
        val rootView = inflater.inflate(R.layout.bottom_sheet_game_dialog, container, false).apply {
            // Inside apply the receiver is the inflated View, but isCancelable resolves to the
            // DialogFragment, so back presses and outside taps do not dismiss.
            isCancelable = false
            webView = findViewById(R.id.game_dialog__view__game)
            closeButton = findViewById(R.id.game_dialog__img__close)
        }
        return rootView
    }

    @SuppressLint( "SetJavaScriptEnabled" )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton?.setOnClickListener {
            dismiss()
        }
        webView?.loadUrl(gameUrl)
        webView?.settings?.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }
        webView?.webViewClient = GameWebViewClient()
        // The bridge is visible to page scripts as the global "Android"; each event it reports is
        // passed to handleWebEventAction with this dialog as handler.
        webView?.addJavascriptInterface(JavascriptBridge({ event ->
            event.handleWebEventAction(this)
        }), "Android")
    }

    /**
     * Triggered through the bridge by a web event asking to share.
     */
    override fun share(notificationWebEvent: NotificationWebEvent) {
        // Does nothing when the fragment is detached; inside apply, startActivity is the
        // Context's.
        context?.apply {
            // URL, title and text joined by newlines, with missing parts left empty: url "u", no
            // title, text "t" gives "u\n\nt".
            val text =
                "${notificationWebEvent.notificationData?.url.orEmpty()}\n${notificationWebEvent.notificationData?.title.orEmpty()}\n${notificationWebEvent.notificationData?.text.orEmpty()}"
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            sendIntent.type = "text/plain"
            // Shows the system chooser so the user picks the target app.
            startActivity(Intent.createChooser(sendIntent, "Compartir usando"))
        }
    }

    override fun onSendCookieRequested(jsonData: String?, sendCookieEvent: () -> Unit) {
        // Do nothing
    }

    override fun onWebEventReceived(notificationWebEvent: NotificationWebEvent) {
        // Do nothing
    }

    override fun onWebEventDismissed(notificationWebEvent: NotificationWebEvent) {
        // Do nothing
    }

    companion object {

        /**
         * Arguments key that callers must set to the game URL.
         */
        const val KEY_GAME_URL = "KEY_GAME_URL"
    }
}
