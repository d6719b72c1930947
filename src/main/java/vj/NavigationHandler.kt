package vj

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import es.braratra.android.project.common.extension.navigateSafe

/**
 * Carries out a navigation a view model posted for [fragment]: a destination or action id,
 * NavDirections, or a dialog to show over it.
 */
object NavigationHandler {

	fun navigate(fragment: Fragment, direction: Any) {
		when (direction) {
			is Int -> fragment.findNavController().navigateSafe(direction)
			is NavDirections -> fragment.findNavController().navigateSafe(direction)
			is DialogFragment -> direction.show(fragment.childFragmentManager, direction::class.java.simpleName)
		}
	}
}
