package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of sportDetailFragment (nav_graph__sport_classes__detail): the sport, the area's
 * name shown as the title, whether the header shows the side menu button instead of back, and the
 * tab to open ("sessions", "workouts", "howtos" or "challenges").
 */
data class SportDetailFragmentArgs(
	val sportId: String,
	val sportName: String = "",
	val hasNavigation: Boolean = false,
	val trainingTypeFilter: String? = null,
) : NavArgs {

	fun toBundle(): Bundle = Bundle().apply {
		putString("sportId", sportId)
		putString("sportName", sportName)
		putBoolean("hasNavigation", hasNavigation)
		putString("trainingTypeFilter", trainingTypeFilter)
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): SportDetailFragmentArgs = SportDetailFragmentArgs(
			bundle.getString("sportId").orEmpty(),
			bundle.getString("sportName").orEmpty(),
			bundle.getBoolean("hasNavigation", false),
			bundle.getString("trainingTypeFilter"),
		)
	}
}
