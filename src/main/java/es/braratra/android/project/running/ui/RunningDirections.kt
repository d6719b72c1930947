package es.braratra.android.project.running.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import com.inditex.oyshotwu.R

/** Arguments of the running screens (nav_graph__running_feature): the sport and category run. */
data class RunningMapFragmentArgs(val sportId: String = "", val categoryId: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RunningMapFragmentArgs(
            bundle.getString("sportId").orEmpty(),
            bundle.getString("categoryId").orEmpty(),
        )
    }
}

/** The running screen's action to the pause screen. */
object RunningPauseDirections {
    fun toPauseFragment(sportId: String, categoryId: String): NavDirections = object : NavDirections {
        override val actionId = R.id.toPauseFragment
        override val arguments = bundleOf("sportId" to sportId, "categoryId" to categoryId)
    }
}

/** The pause screen's action to the running settings sheet. */
object PauseRunningFragmentDirections {
    fun showSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.showSettingsFragment)
}
