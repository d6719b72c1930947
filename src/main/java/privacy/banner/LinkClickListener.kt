package privacy.banner

import android.view.View

/**
 * Click listener for the cookie banner link click
 *      @param dialog the banner dialog
 */
class LinkClickListener(private val dialog: CookieBannerDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Without a BannerListener, a link click does nothing and the dialog stays open.
        val cookieConsentListener = dialog.bannerListener ?: return

        val bundle = dialog.arguments
        bundle?.getString("KEY_SHOW_BANNER_LINK")
        bundle?.getString("KEY_SHOW_BANNER_LINK_TEXT")

        cookieConsentListener.onBannerLinkClicked()
    }
}
