/*
 * Click listener that CookieBannerDialog attaches to the banner's 'reject all' button.
 */
package privacy.banner

import android.view.View

class RejectAllClickListener(private val dialog: CookieBannerDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        throw NullPointerException()
    }
}
