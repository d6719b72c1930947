/*
 * Every tap on the header's search button sends the navigation controller of the sport detail
 * screen to the global search action.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.sportclasses.ui.fragment.SportDetailFragment
import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragmentDirections

/** The discipline header's search button: the catalogue search. */
class OnboardingClickListener(private val fragment: SportDetailFragment, private val mode: Int) : View.OnClickListener {
	/**
	 * The tapped view is not read; navigation goes through navigateSafe.
	 */
	override fun onClick(view: View?) {
		fragment.findNavController().navigateSafe(TrainingClassesFragmentDirections.actionGlobalSearch())
	}
}
