package privacy.banner

import android.view.View
import consent.ConsentManager

/** Click listener of the app's views by [kind]: 1 is a [CookieBannerDialog]'s 'accept all' button, which accepts all cookies and closes the banner. */
class AcceptAllClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (kind != 1) return
		ConsentManager.acceptAll()
		(target as CookieBannerDialog).dismiss()
	}
}
