/*
 * Gives userProfileAccessPasswordFragment its one navigation action, to the change password
 * screen, with no arguments. The private constructor leaves only the companion usable.
 */
package es.braratra.android.project.userprofile.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions of userProfileAccessPasswordFragment. */
class UserProfileAccessPasswordFragmentDirections private constructor() {
    companion object {
        fun actionUserProfileAccessPasswordFragmentToUserProfileChangePasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_userProfileAccessPasswordFragment_to_userProfileChangePasswordFragment)
    }
}
