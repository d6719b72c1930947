/*
 * Inflates the change-password layout and, in one pass, finds its loading indicator, its submit
 * button and its three password fields. Each child is looked up from the inflated root, which must
 * be a ConstraintLayout for the cast to succeed.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar

/** View binding of fragment_user_profile__change_password. */
class FragmentUserProfileChangePasswordBinding(
    private val rootView: ConstraintLayout,
    val loadingView: LoadingProgressBar,
    val userProfileChangePasswordButton: InditexButton,
    val userProfileChangePasswordConfirmNewPassEdit: TextInputEditText,
    val userProfileChangePasswordNewPassEdit: TextInputEditText,
    val userProfileChangePasswordOldPassEdit: TextInputEditText,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserProfileChangePasswordBinding {
            // With attachToParent true and a non-null parent, LayoutInflater returns parent, so
            // the cast and every lookup then act on parent.
            val view = inflater.inflate(R.layout.fragment_user_profile__change_password, parent, attachToParent) as ConstraintLayout
            // The arguments are positional: the three TextInputEditText ids go in the order
            // confirm, new, old to match the fields, and swapping two of them would still compile.
            return FragmentUserProfileChangePasswordBinding(
                view,
                view.findViewById(R.id.loading_view),
                view.findViewById(R.id.user_profile_change_password__button),
                view.findViewById(R.id.user_profile_change_password__confirm_new_pass_edit),
                view.findViewById(R.id.user_profile_change_password__new_pass_edit),
                view.findViewById(R.id.user_profile_change_password__old_pass_edit),
            )
        }
    }
}
