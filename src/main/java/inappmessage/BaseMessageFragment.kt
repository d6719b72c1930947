/*
 * Builds the message screen in code: a full-size frame holding an inset card, with the web view
 * filling the card and the close button added after it so it sits on top. Subclasses pick the view
 * type, margin and tag and supply the web view listener, which is read once when the view is
 * created, so a listener set later does not reach this web view.
 */
package inappmessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.evdenor.manager.CommonUtils
import com.evdenor.manager.MessageViewFactory
import com.evdenor.manager.iam.EvdeNorMessageViewType
import java.net.URL

/**
 * A message shown in a fragment of MessageViewActivity: a web view with the "content" or "url"
 * argument, [margin] dp in from the edges, and a close button that closes the fragment.
 */
abstract class BaseMessageFragment(
    private val viewType: EvdeNorMessageViewType,
    private val margin: Int,
    private val fragmentTag: String
) : Fragment() {

    abstract val webViewListener: MessageWebView.WebViewListener?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val card = RelativeLayout(context)
        // The margin is in dp; 24 dp becomes 72 px on a 3x screen.
        val inset = CommonUtils.dpToPx(context, margin)
        root.addView(card, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            setMargins(inset, inset, inset, inset)
        })
        val webView = MessageWebView(context)
        webView.listener = webViewListener
        card.addView(webView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        val close = MessageViewFactory.getInstance(context).createCloseButton(context, viewType)
        // The close tap does something only when the host is MessageViewActivity.
        close.setOnClickListener { (activity as? MessageViewActivity)?.closeFragment(fragmentTag) }
        card.addView(close)
        @Suppress("DEPRECATION")
        webView.show(arguments?.getString("content"), arguments?.getSerializable("url") as? URL)
        return root
    }
}
