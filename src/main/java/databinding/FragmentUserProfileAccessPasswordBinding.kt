/*
 * Inflates the access-password layout and finds its login-password row, the only child it exposes.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment_user_profile__access_password. */
class FragmentUserProfileAccessPasswordBinding(
    private val rootView: LinearLayout,
    val userProfileRowLoginPassword: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserProfileAccessPasswordBinding {
            // The cast requires a LinearLayout root. With attachToParent true and a non-null
            // parent, LayoutInflater returns parent, so parent must then be a LinearLayout, and
            // the row is searched for in its whole tree.
            val view = inflater.inflate(R.layout.fragment_user_profile__access_password, parent, attachToParent) as LinearLayout
            return FragmentUserProfileAccessPasswordBinding(
                view,
                view.findViewById(R.id.user_profile__row__login_password),
            )
        }
    }
}
