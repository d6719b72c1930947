package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * Safe-Args directions from the register form to the onboarding questionnaire
 * (OnBoardingFragmentArgs: withAd, goToSimpleOnBoarding).
 */
data class RegisterNavArgs(
    val withAd: Boolean,
    val goToSimpleOnBoarding: Boolean,
) : NavDirections {

    override val actionId: Int
        get() = R.id.nav_graph__on_boarding_feature

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("withAd", withAd)
            putBoolean("goToSimpleOnBoarding", goToSimpleOnBoarding)
        }
}
