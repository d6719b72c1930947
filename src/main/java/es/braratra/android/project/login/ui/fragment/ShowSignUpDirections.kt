package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions from the login screen to the register form, with a prefilled e-mail. */
data class ShowSignUpDirections(val email: String = "") : NavDirections {

    override val actionId: Int
        get() = R.id.action_login_to_register

    override val arguments: Bundle
        get() = Bundle().apply { putString("email", email) }
}
