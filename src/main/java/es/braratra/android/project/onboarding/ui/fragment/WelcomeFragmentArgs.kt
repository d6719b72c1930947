/*
 * Rebuilds the welcome screen's banner request from a navigation bundle; an absent flag reads as
 * false, and an absent or null URL reads as an empty string.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of welcomeFragment (nav_graph__login_feature). */
data class WelcomeFragmentArgs(
    val showBanner: Boolean = false,
    val bannerUrl: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelcomeFragmentArgs = WelcomeFragmentArgs(
            bundle.getBoolean("showBanner", false),
            bundle.getString("bannerUrl") ?: ""
        )
    }
}
