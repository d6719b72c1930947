/*
 * Shows a web community page inside a WebView and connects it to native Android actions.
 * onViewCreated wires the header buttons, loads a URL that the view model builds from the
 * launching intent's data string, configures the WebView and registers a JavaScript bridge named
 * "Android". Web events pass through handleWebEvent and reach this fragment's
 * CommunityEventsListener methods for sharing, adding calendar entries and cookie requests. When
 * session cookies have been injected, or a login step completes, the fragment tells the page by
 * dispatching an appWebviewEvent login-success notification.
 */
package es.braratra.android.project.community.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import es.braratra.android.project.common.util.parseCalendar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.webview.JavascriptBridge
import es.braratra.android.project.common.webview.model.NotificationWebEvent
import es.braratra.android.project.common.webview.utils.handleWebEvent
import es.braratra.android.project.community.ui.viewmodel.CommunityViewModel
import javax.inject.Inject
import factory.ViewModelFactory
import es.braratra.android.project.common.webview.utils.CommunityEventsListener
import com.inditex.oyshotwu.databinding.FragmentCommunityBinding

class CommunityFragment: BaseFragment<FragmentCommunityBinding>(), CommunityEventsListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CommunityViewModel>

    /**
     * Resolved lazily, so viewModelFactory is already injected by first use. When the host
     * listener exposes a NavController, the view model is scoped to the
     * nav_graph__community_feature back-stack entry, so it outlives this fragment and is shared
     * across that graph. Otherwise it is scoped to this fragment alone.
     */
    private val viewModel by lazy {
        listener?.getNavController()
            ?.let { ViewModelProvider(it.getBackStackEntry(R.id.nav_graph__community_feature), viewModelFactory).get(CommunityViewModel::class.java) }
            ?: ViewModelProvider(this, viewModelFactory).get(CommunityViewModel::class.java)
    }

    private var webView : WebView? = null

    private var closeButton : ImageView? = null

    private var backButton : ImageView? = null

    /**
     * Data string of the activity's launching intent, or null when there is none. It is passed
     * unchanged to URL building, cookie injection and web event handling.
     */
    private var dataString: String? = null

    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Keeps the WebView and both header icons in nullable fields; every later use goes through a
     * safe call and is skipped if a view is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_community, container, false).apply {
            webView = findViewById(R.id.fragment_community__webview)
            closeButton = findViewById(R.id.fragment_community__img__close)
            backButton = findViewById(R.id.fragment_community__img__back)
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommunityBinding {
        return FragmentCommunityBinding.bind(
            inflater.inflate(R.layout.fragment_community, container, false)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataString = activity?.intent?.dataString

        // The close button is visible only for a logged-in session; its tap finishes the whole
        // activity rather than popping this screen.
        closeButton?.isVisible = viewModel.sessionDataSource.isLoggedIn()
        backButton?.setOnClickListener { activity?.onBackPressed() }
        closeButton?.setOnClickListener { activity?.finish() }

        // The URL is loaded only while the WebView has no page, so a page already shown is not
        // reloaded.
        if (webView?.url == null) {
            webView?.loadUrl(viewModel.buildCookieUrl(dataString))
        }

        webView?.apply {
            settings?.apply {
                javaScriptEnabled = true
                allowContentAccess = true

                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }

            overScrollMode = View.OVER_SCROLL_NEVER

            webViewClient = CommunityWebViewClient(viewModel)

            // On each web event, the bridge calls handleWebEvent with this fragment as the
            // listener; its trailing lambda sends the login-success event back to the page.
            // handleStateChange syncs the back arrow with the WebView history: after moving from
            // the first page to a second one, canGoBack is true and the arrow appears.
            addJavascriptInterface(
                JavascriptBridge(
                    handleWebEvent = {
                        handleWebEvent(it, this@CommunityFragment, dataString) {
                            webView?.evaluateJavascript("document.dispatchEvent(new CustomEvent('appWebviewEvent', { \"detail\": { \"name\": 'APP_AUTH_LOGIN-SUCCESS', \"type\": 'notification'}}));", null)
                        }
                    },
                    handleStateChange = {
                        webView?.canGoBack()?.let { canGoBack ->
                            backButton?.isVisible = canGoBack
                        }
                    }
                ),
                "Android"
            )
        }

        // Once the view model reports the cookies as injected, the page receives the same
        // login-success event as the bridge sends.
        viewModel.injectSessionCookies(dataString) {
            webView?.evaluateJavascript("document.dispatchEvent(new CustomEvent('appWebviewEvent', { \"detail\": { \"name\": 'APP_AUTH_LOGIN-SUCCESS', \"type\": 'notification'}}));", null)
        }
    }

    override fun clearBindings() {
    }

    /**
     * The navigation bar is requested only for logged-in users, and this runs again on every
     * start.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.sessionDataSource.isLoggedIn()) {
            listener?.showNavigationBar()
        }
    }

    /**
     * Back handling steps through WebView history first. On the first page it pops the navigation
     * back stack only when logged in, and otherwise does nothing. It returns true in every branch.
     */
    override fun isNoConnectionFragment(): Boolean {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            if (viewModel.sessionDataSource.isLoggedIn()) {
                findNavController().popBackStack()
            }
        }
        return true
    }

    override fun onWebEvent(notificationWebEvent: NotificationWebEvent) {
    }

    /**
     * Shares the event URL as plain text through a system chooser; the text is empty when the
     * notification data or its url is null. requireContext throws if the fragment is detached.
     */
    override fun shareEvent(notificationWebEvent: NotificationWebEvent) {
        val context = requireContext()
        val text = notificationWebEvent.notificationData?.url.orEmpty()
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(intent, "Compartir usando"))
    }

    /**
     * Does nothing when the notification data is null or the fragment has no context. Dates that
     * parseCalendar cannot turn into a Calendar leave a null time extra, and only the location's
     * city is sent.
     */
    override fun addToCalendar(notificationWebEvent: NotificationWebEvent) {
        notificationWebEvent.notificationData?.let {
            context?.let { context ->
                val title = it.title.orEmpty()
                val description = it.description.orEmpty()
                val startDate = it.startDateTime.orEmpty()
                val endDate = it.endDateTime.orEmpty()
                val beginTime = startDate.parseCalendar()
                val endTime = endDate.parseCalendar()

                val intent = Intent("android.intent.action.INSERT")
                intent.data = CalendarContract.Events.CONTENT_URI
                intent.putExtra("title", title)
                intent.putExtra("description", description)
                intent.putExtra("beginTime", beginTime?.timeInMillis)
                intent.putExtra("endTime", endTime?.timeInMillis)
                it.location?.let { location ->
                    intent.putExtra("eventLocation", location.city)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Passes the page's callback to the view model's auto login, which decides when the page is
     * notified.
     */
    override fun onCookieRequest(dataEvent: String?, sendCookieEvent: () -> Unit) {
        viewModel.doAutoLogin(dataEvent, sendCookieEvent)
    }
}
