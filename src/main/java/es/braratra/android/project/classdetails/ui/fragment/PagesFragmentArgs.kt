package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** The arguments of pagesFragment (nav_graph): the page to show. */
data class PagesFragmentArgs(val pageId: String? = null) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle) = PagesFragmentArgs(bundle.getString("pageId"))
	}
}

/** From a content page to another page of its sections. */
data class PageDetailArgs(val pageId: String) : NavDirections {
	override val actionId: Int get() = R.id.pagesFragment
	override val arguments: Bundle get() = Bundle().apply { putString("pageId", pageId) }
}

/**
 * From a content page to the detail of a class, program or challenge (nav_graph__class_details).
 * [position], [workoutId], [challengeId], [from] and [theme] travel with it; the detail reads the
 * class and its training type.
 */
data class TrainingDetailsArgs(
	val position: Int,
	val classId: String,
	val trainingTypeCode: String,
	val workoutId: String,
	val challengeId: String,
	val from: String,
	val theme: String,
) : NavDirections {
	override val actionId: Int get() = R.id.go_to_class_details
	override val arguments: Bundle get() = Bundle().apply {
		putInt("position", position)
		putString("classId", classId)
		putString("trainingTypeCode", trainingTypeCode)
		putString("workoutId", workoutId)
		putString("challengeId", challengeId)
		putString("from", from)
		putString("theme", theme)
	}
}
