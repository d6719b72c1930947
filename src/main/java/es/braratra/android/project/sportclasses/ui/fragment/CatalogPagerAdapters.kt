package es.braratra.android.project.sportclasses.ui.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.TrainingType

/** The tab title of a catalogue list of [TrainingType]. */
fun TrainingType.tabTitle(context: Context): String = context.getString(
	when (this) {
		TrainingType.Workout -> R.string.sport_detail__tab__workouts
		TrainingType.HowTo -> R.string.sport_detail__tab__howtos
		TrainingType.Challenge, TrainingType.RunningChallenge -> R.string.sport_detail__tab__challenges
		else -> R.string.sport_detail__tab__sessions
	}
)

/** A discipline's tabs: one list (SportClassesFragment) per training type of [sportId]. */
class SportDetailPagerAdapter(
	fragment: Fragment,
	private val sportId: String,
	private val trainingTypes: List<TrainingType>,
) : FragmentStateAdapter(fragment) {

	override fun getItemCount(): Int = trainingTypes.size

	override fun createFragment(position: Int): Fragment = SportClassesFragment().apply {
		arguments = bundleOf("training_type" to trainingTypes[position].code, "sport_id" to sportId)
	}
}

/** The search's result tabs: classes, programs, how-tos and challenges (SearchedSportsFragment's tap_position). */
class SearchResultsPagerAdapter(fragment: Fragment, private val count: Int) : FragmentStateAdapter(fragment) {

	override fun getItemCount(): Int = count

	override fun createFragment(position: Int): Fragment = SearchedSportsFragment().apply {
		arguments = bundleOf("tap_position" to position)
	}
}
