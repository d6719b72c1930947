package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The health connection screen's arguments: whether it opens as an introduction (a confirm
 * button, no reminder) and whether the device is one the user connects for the first time.
 */
data class UserProfileHealthConnectionFragmentArgs(val showIntro: Boolean = false, val isNewDevice: Boolean = false) : NavArgs {

	fun toBundle(): Bundle = Bundle().apply {
		putBoolean("showIntro", showIntro)
		putBoolean("isNewDevice", isNewDevice)
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): UserProfileHealthConnectionFragmentArgs =
			UserProfileHealthConnectionFragmentArgs(bundle.getBoolean("showIntro"), bundle.getBoolean("isNewDevice"))
	}
}
