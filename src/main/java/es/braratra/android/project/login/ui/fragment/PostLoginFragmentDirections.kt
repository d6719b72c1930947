/*
 * Factory functions returning NavDirections for each exit from the post-login screen. Most wrap a
 * destination or graph id with no arguments. The PDF viewer exit carries its url, local file path
 * and title through PdfViewerArgs.
 */
package es.braratra.android.project.login.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R
import navigation.PdfViewerArgs

/** Safe-Args directions from the post-login screen, to the destinations of the app's graphs. */
class PostLoginFragmentDirections private constructor() {
    companion object {
        /**
         * Leads to the store selection graph (nav_graph__select_store_feature).
         */
        fun actionPostLoginFragmentToCountries(): NavDirections = ActionOnlyNavDirections(R.id.nav_graph__select_store_feature)

        fun actionPostLoginFragmentToForgotPasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.recoverPasswordFragment)

        fun actionPostLoginFragmentToFirstLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.welcomeFragment)

        /**
         * Targets loginFragment.
         */
        fun actionPostLoginFragmentToOyshoAccountFragment(): NavDirections = ActionOnlyNavDirections(R.id.loginFragment)

        /**
         * PdfViewerArgs is returned as NavDirections directly, so it must implement that
         * interface.
         */
        fun actionPostLoginFragmentToPdfViewerFragment(url: String, localFilePath: String, title: String): NavDirections =
            PdfViewerArgs(url, localFilePath, title)

        fun actionPostLoginFragmentToHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_graph__home_feature)
    }
}
