/*
 * Holds only the help screen's NestedScrollView root, as the caller passes it.
 */
package databinding

import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of fragment__user_profile__help. */
class UserProfileHelpBinding(
    private val rootView: NestedScrollView,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView
}
