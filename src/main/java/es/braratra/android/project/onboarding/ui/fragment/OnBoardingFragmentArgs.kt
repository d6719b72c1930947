/*
 * Reads the onboarding screen's two flags from a navigation bundle; each is false when its key is
 * absent, matching the constructor defaults.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of onBoardingFragment (nav_graph__on_boarding_feature). */
data class OnBoardingFragmentArgs(
    val withAd: Boolean = false,
    val goToSimpleOnBoarding: Boolean = false
) : NavArgs {

    companion object {
        /**
         * Exposes fromBundle as a static method to Java callers.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingFragmentArgs = OnBoardingFragmentArgs(
            bundle.getBoolean("withAd", false),
            bundle.getBoolean("goToSimpleOnBoarding", false)
        )
    }
}
