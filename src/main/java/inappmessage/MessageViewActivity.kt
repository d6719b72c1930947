/*
 * Shows an in-app message that is launched by an Intent. onCreate sets a translucent grey window
 * background and builds a root layout with a full-size frame that serves as the fragment
 * container. It then stores the Intent in a MessageViewModel. onStart routes on that Intent: a
 * data URI goes to EvdeNorUrlHandlerService and the activity finishes; otherwise a parcelable
 * "action" extra picks a popup window with a web view, a fullscreen fragment or an interstitial
 * fragment. Fragment and web view callbacks finish the activity on item click or render error, and
 * isExternalUrl decides whether a URL is loaded or is valid as a target.
 */
package inappmessage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import logging.PushLog
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.evdenor.manager.CommonUtils
import com.evdenor.manager.EvdeNorUrlHandlerService
import com.evdenor.manager.MessageViewFactory
import com.evdenor.manager.iam.EvdeNorMessageAction
import com.evdenor.manager.iam.EvdeNorMessageViewType

import java.lang.ref.WeakReference
import java.net.NetworkInterface
import java.net.URL

import kotlin.math.ceil

class MessageViewActivity : FragmentActivity(), FullscreenMessageFragment.FullscreenListener,
    InterstitialMessageFragment.InterstitialListener, MessageWebView.WebViewListener {
    /**
     * Assigned only inside createPopupView, so it must not be read before the popup branch of
     * onStart has called that method.
     */
    lateinit var webView: MessageWebView
    /**
     * Dismissed before it is replaced in onStart and again in onDestroy, so at most one popup
     * created here stays open.
     */
    @JvmField
    var popupWindow: PopupWindow? = null
    lateinit var rootLayout: RelativeLayout
    /**
     * Read inside the runnable posted in onStart, so the popup is only shown if the activity still
     * exists and is not finishing.
     */
    lateinit var activityRef: WeakReference<Activity>
    lateinit var viewModel: MessageViewModel

    /**
     * Builds a full-size container holding the web view and a close button from
     * MessageViewFactory, wired to CloseClickListener. The web view is sized by popupSize and
     * pinned to the bottom-left. Setting its listener to this routes page-load and render-error
     * callbacks to the overrides below.
     */
    fun createPopupView(): RelativeLayout {
        PushLog.log(2, "PIOMVA getPopupWindowView")
        val relativeLayout = RelativeLayout(this)
        relativeLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        webView = MessageWebView(this)
        val popupSize = popupSize
        val layoutParams = RelativeLayout.LayoutParams(popupSize[0], popupSize[1])
        layoutParams.addRule(
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.TRUE
        )
        layoutParams.addRule(
            RelativeLayout.ALIGN_PARENT_LEFT,
            RelativeLayout.TRUE
        )
        webView.layoutParams = layoutParams
        webView.listener = this
        val imageButton =
            MessageViewFactory.getInstance(this).createCloseButton(this, EvdeNorMessageViewType.ALERT)
        imageButton.setOnClickListener(CloseClickListener(this))
        relativeLayout.addView(webView)
        relativeLayout.addView(imageButton)
        return relativeLayout
    }

    /**
     * Converts 300 by 250 dp to pixels and rounds up, returning a new array on each read. For
     * example, density 2.625 gives 787.5 rounded up to 788 wide and 656.25 rounded up to 657 high.
     */
    val popupSize: IntArray
        get() {
            val popupSize = IntArray(2)
            val density = resources.displayMetrics.density
            val newWidth = ceil((300 * density).toDouble()).toInt()
            val newHeight =
                ceil((250 * density).toDouble()).toInt()
            PushLog.log(2, "PIOMVA gSD newWidth: $newWidth, newHeight: $newHeight")
            popupSize[0] = newWidth
            popupSize[1] = newHeight
            return popupSize
        }

    /**
     * Removes any fragment already under the same tag in its own committed transaction, then adds
     * the new fragment to the widget_frame container set up in onCreate.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentByTag(tag)
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment)
            fragmentTransaction.commit()
        }
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(android.R.id.widget_frame, fragment, tag)
        fragmentTransaction.commit()
        fragmentTransaction.show(fragment)
    }

    /**
     * Removes the tagged fragment if one exists, then finishes the activity whether or not a
     * fragment was found.
     */
    fun closeFragment(fragmentTag: String) {
        PushLog.log(2, "PIOMVA oFC Fragment closed: $fragmentTag")
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        val currentFragment =
            supportFragmentManager.findFragmentByTag(fragmentTag)
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment)
            fragmentTransaction.commit()
        }
        MessageViewFactory.getInstance(applicationContext)
        finish()
    }

    override fun onPageLoadFinished(url: String?) {
        PushLog.log(2, "PIOMVA onPageLoadFinished $url")
        PushLog.log(3, "[PIOInApp] Message displayed")
    }

    override fun onPageLoadStarted(url: String?) {
        PushLog.log(2, "PIOMVA onPageLoadStarted $url")
    }

    override fun onPageLoadProgressChanged(newProgress: Int) {
        PushLog.log(2, "PIOMVA onPageLoadProgressChanged $newProgress")
    }

    /**
     * The body does not call super, so back presses are ignored. The message closes only through
     * its own close button or the callbacks that call finish().
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PushLog.log(2, "PIOMVA oC")
        super.onCreate(savedInstanceState)
        val window =
            getWindow()
        // Alpha 204 of 255 is about 80% opaque, over a mid-grey.
        val backgroundColor = Color.argb(204, 170, 170, 170)
        window.setBackgroundDrawable(
            ColorDrawable(backgroundColor)
        )
        rootLayout = RelativeLayout(this)
        val frameLayout = FrameLayout(this)
        // showFragment adds fragments into this id, so the two must stay in step.
        frameLayout.id = android.R.id.widget_frame
        frameLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout.addView(frameLayout)
        activityRef = WeakReference(this)
        setContentView(rootLayout)
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[MessageViewModel::class.java]
        viewModel.intent = getIntent()
    }

    override fun onDestroy() {
        popupWindow?.dismiss()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Routing runs on every start, not only on the first one.
     */
    override fun onStart() {
        super.onStart()
        val data = viewModel.intent.data
        PushLog.log(
            2,
            "PIOMVA oS dataUri: " + data
        )
        // A data URI takes precedence over any extras and is handed off without showing anything.
        if (data != null) {
            val serviceIntent = Intent(this, EvdeNorUrlHandlerService::class.java)
            serviceIntent.data = data
            startService(serviceIntent)
            finish()
            return
        }
        val extras = viewModel.intent.extras
        PushLog.log(
            2,
            "PIOMVA oS extras: " + extras
        )
        if (extras != null) {
            try {
                val action =
                    extras.getParcelable<EvdeNorMessageAction>("action")
                if (action == null) {
                    PushLog.log(2, "PIOMVA oS invalid parcel")
                    finish()
                    return
                }
                val targetUri = action.content
                val targetUrl = action.targetUrl
                val viewType = action.type
                PushLog.log(
                    2,
                    "PIOMVA oS content: " + targetUri + ", url: " + targetUrl + ", viewType: " + viewType
                )
                // The action must carry either an http or https URL that isExternalUrl accepts or
                // non-empty content. When it has neither, there is nothing to render.
                if (!isExternalUrl(targetUrl) && (targetUri == null || targetUri.isEmpty())) {
                    PushLog.log(2, "PIOMVA oS invalid content/url")
                    finish()
                    return
                }
                if (viewType == null) {
                    PushLog.log(5, "PIOMVA oS view type not found, closing window...")
                    finish()
                    return
                }
                // By ordinal: 0 shows a popup, 1 a fullscreen fragment, 4 an interstitial fragment
                when (viewType.ordinal) {
                    0 -> {
                        popupWindow?.dismiss()
                        val popupSize = popupSize
                        // The window is sized with dpToPx offsets of 6 dp and 10 dp added to the
                        // web view size.
                        popupWindow = PopupWindow(
                            createPopupView(),
                            popupSize[0] + CommonUtils.dpToPx(this, 6),
                            popupSize[1] + CommonUtils.dpToPx(this, 10)
                        )
                        // Showing is deferred with post, so showAtLocation runs after rootLayout
                        // has been attached and laid out rather than during onStart.
                        rootLayout.post {
                            try {
                                val activity = activityRef.get()
                                if (activity != null && !activity.isFinishing) {
                                    popupWindow!!.showAtLocation(rootLayout, Gravity.CENTER, 0, 0)
                                    val url = targetUrl
                                    // An accepted external URL is loaded directly. Otherwise the
                                    // content string is loaded as HTML with a null base URL, and
                                    // if there is neither, the activity finishes.
                                    if (url != null && isExternalUrl(url)) {
                                        webView.loadUrl(url.toString())
                                    } else if (!TextUtils.isEmpty(targetUri)) {
                                        webView.loadDataWithBaseURL(null, targetUri, "text/html", "utf-8", null)
                                    } else {
                                        finish()
                                    }
                                }
                            } catch (throwable: Throwable) {
                                PushLog.log(2, "PIOMVA oSt " + throwable.message)
                            }
                        }
                    }

                    // The content and URL go to the fragment as arguments. Setting the listener
                    // routes its callbacks back to this activity.
                    1 -> {
                        val arguments = Bundle()
                        arguments.putString("content", targetUri)
                        arguments.putSerializable("url", targetUrl)
                        val fullscreenMessageFragment = FullscreenMessageFragment()
                        fullscreenMessageFragment.setArguments(arguments)
                        PushLog.log(2, "PIOMFF rOFIL")
                        fullscreenMessageFragment.listener = this
                        showFragment(fullscreenMessageFragment, "EvdeNorMessageFullscreenFragment")
                    }

                    4 -> {
                        val bundle = Bundle()
                        bundle.putString("content", targetUri)
                        bundle.putSerializable("url", targetUrl)
                        val interstitialMessageFragment = InterstitialMessageFragment()
                        interstitialMessageFragment.arguments = bundle
                        PushLog.log(2, "PIOMIF rOFIL")
                        interstitialMessageFragment.listener = this
                        showFragment(interstitialMessageFragment, "PIOMessageInterstitialFragment")
                    }

                    else -> finish()
                }
            } catch (throwable: Throwable) {
                // Any exception thrown while reading the parcel or building the views is logged,
                // and then the activity finishes.
                PushLog.log(
                    2,
                    "PIOMVA oS " + throwable.message
                )
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * A click inside the message only closes the activity here; the url is logged but not opened.
     */
    override fun onItemClick(url: String?) {
        PushLog.log(2, "PIOMVA onItemClick $url")
        finish()
    }

    override fun onApplyWindowInsets(insets: WindowInsetsCompat) {
        PushLog.log(2, "PIOMVA onApplyWindowInsets $insets")
    }

    /**
     * A render error from the web view logs both a detailed line and a user-level line, then
     * closes the activity.
     */
    override fun onMessageRenderError(code: Int, description: String?, targetURL: String?) {
        PushLog.log(
            2,
            "PIOMVA oRE " + code + ", " + description + ", " + targetURL
        )
        PushLog.log(
            3,
            "[PIOInApp] Message display failed. Unable to show message"
        )
        finish()
    }

    companion object {
        @JvmStatic
        fun isExternalUrl(url: URL?): Boolean {
            var result = false
            if (url != null) {
                val protocol = url.protocol
                if (!TextUtils.isEmpty(protocol) && (protocol.equals(
                        "http",
                        ignoreCase = true
                    ) || protocol.equals(
                        "https", ignoreCase = true
                    ))
                ) {
                    val host = url.host
                    if (!TextUtils.isEmpty(host) && !host.equals("localhost", ignoreCase = true)) {
                        // If enumerating the interfaces throws, the error is logged and the list
                        // stays partial, so the host check below may pass for a local address.
                        val arrayList = ArrayList<String?>()
                        try {
                            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                            while (networkInterfaces.hasMoreElements()) {
                                val inetAddresses = networkInterfaces.nextElement().inetAddresses
                                while (inetAddresses.hasMoreElements()) {
                                    arrayList.add(inetAddresses.nextElement().hostAddress)
                                }
                            }
                        } catch (e: Exception) {
                            PushLog.log(
                                2,
                                "PIOMVA gDIPA error: " + e.message
                            )
                        }
                        // This is exact string equality against hostAddress values, so a host
                        // matches only when it is written in the same form that hostAddress
                        // returns.
                        if (!arrayList.contains(host)) {
                            val query = url.query
                            if (TextUtils.isEmpty(query) || !query.contains("<")) {
                                result = true
                            }
                        }
                    }
                }
            }
            return result
        }
    }
}
