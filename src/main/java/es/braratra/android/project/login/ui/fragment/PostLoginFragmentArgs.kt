/*
 * Converts the post-login screen's e-mail to and from a Bundle under the key "email".
 */
package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of the post-login screen: the e-mail to fill in. */
data class PostLoginFragmentArgs(val email: String = "") : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostLoginFragmentArgs {
            bundle.classLoader = PostLoginFragmentArgs::class.java.classLoader
            // A null or absent value falls back to an empty string, the same as the constructor
            // default.
            return PostLoginFragmentArgs(bundle.getString("email") ?: "")
        }
    }
}
