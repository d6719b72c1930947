/*
 * Click listener that CookieBannerDialog attaches to the banner's close button.
 */
package privacy.banner

import android.view.View

class CloseClickListener(private val dialog: CookieBannerDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        throw NullPointerException()
    }
}
