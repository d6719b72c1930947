/*
 * Holds the user profile root and its main container, both passed in already found.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment__user_profile. */
class UserProfileBinding(
    private val rootView: ConstraintLayout,
    val userProfileContainerMain: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
