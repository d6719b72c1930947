/*
 * Wraps only the root layout of the profile edit screen, supplied by the caller; it exposes no
 * children.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_user_profile__edit. */
class FragmentUserProfileEditBinding(
    private val rootView: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
