package inappmessage

import com.evdenor.manager.iam.EvdeNorMessageViewType

/** A message in a card over the screen, with a margin around it. */
class InterstitialMessageFragment :
    BaseMessageFragment(EvdeNorMessageViewType.INTERSTITIAL, 24, "PIOMessageInterstitialFragment") {

    interface InterstitialListener : MessageWebView.WebViewListener

    var listener: InterstitialListener? = null

    override val webViewListener get() = listener
}
