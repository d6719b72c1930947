/*
 * Adds window-insets forwarding to the base message screen, with one listener serving both as the
 * web view listener and as the receiver of the insets, which are then passed on unconsumed.
 */
package inappmessage

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evdenor.manager.iam.EvdeNorMessageViewType

/** A message over the whole screen; the listener also hears of the window insets it gets. */
class FullscreenMessageFragment :
    BaseMessageFragment(EvdeNorMessageViewType.FULLSCREEN, 0, "EvdeNorMessageFullscreenFragment") {

    interface FullscreenListener : MessageWebView.WebViewListener {
        fun onApplyWindowInsets(insets: WindowInsetsCompat)
    }

    var listener: FullscreenListener? = null

    /**
     * Set listener before the view is created, since the base class reads it then.
     */
    override val webViewListener get() = listener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            listener?.onApplyWindowInsets(insets)
            insets
        }
    }
}
