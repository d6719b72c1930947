package com.onetrust.otpublishers.headless.UI.fragment

import android.view.View
import consent.ConsentManager
import privacy.banner.CookieBannerDialog

/** Click listener of the app's views by [kind]: 1 is a [CookieBannerDialog]'s 'cookie settings' button, which opens the preference center. */
class e1_2(private val target: Any, private val kind: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (kind != 1) return
		ConsentManager.showPreferenceCenter((target as CookieBannerDialog).requireActivity())
	}
}
