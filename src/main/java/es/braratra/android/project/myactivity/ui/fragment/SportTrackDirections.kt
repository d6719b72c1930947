package es.braratra.android.project.myactivity.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions of a sport track in the history: its detail (HistoryTrainingsDetailsFragment). */
data class SportTrackDirections(
	val historyItemId: String,
	val id: String,
	val date: String,
	val sportId: String,
) : NavDirections {
	override val actionId: Int = R.id.go_to_sport_track_details

	override val arguments: Bundle
		get() = Bundle().apply {
			putString("historyItemId", historyItemId)
			putString("id", id)
			putString("date", date)
			putString("sportId", sportId)
		}
}
