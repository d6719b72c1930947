/*
 * Reads and writes registerFragment's e-mail under the key "email". A missing or null value
 * becomes an empty string, the same as the constructor default.
 */
package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of registerFragment. */
data class RegisterFragmentArgs(val email: String = "") : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            bundle.classLoader = RegisterFragmentArgs::class.java.classLoader
            return RegisterFragmentArgs(bundle.getString("email") ?: "")
        }
    }
}
